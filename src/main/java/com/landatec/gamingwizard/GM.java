/*
 * Holds one game master's saved game state: the sending device id, an action tag, turn and round
 * counters, the selected encounter, and the lists of maps, info texts, NPCs, players and
 * encounters, each as a plain field with a getter and setter. GMScreen.makeGMData fills one of
 * these and serializes it with Gson, either over Bluetooth or into shared preferences.
 * GMScreen.onCreate reads the fields back from DisplayCharactersList.gm_selected to rebuild its
 * own working copies. The constructor and setters keep the references they are given and copy
 * nothing.
 */
package com.landatec.gamingwizard;

import java.util.ArrayList;

public class GM implements Comparable {
    /**
     * GMScreen fills this with MainActivity.android_id before each send or save.
     */
    private String bluetooth_id; //serve the bluetooth id of the android that created the char
    /**
     * makeGMData sets this to "Save Game GM". Gson writes it under the member name "action", the
     * same member the GMScreen receiver reads to choose how to handle a message.
     */
    private String action; //used to denote character action

    //GM ONLY SAVED DATA START
    private Integer turn_number; //used to save current turn number
    private Integer round_number; //used to save current round number

    /**
     * GMScreen.onCreate calls getEncounter_selected() on a loaded GM and reads its name and NPCs
     * with no null check, so a saved GM needs a non-null encounter here.
     */
    private Encounter encounter_selected; //used to save current selected encounter

    private ArrayList<String> maps_list;
    /**
     * makeGMData writes seven screen texts into indexes 0 to 6 of GMScreen's list before storing
     * it here, so a saved list holds at least seven entries.
     */
    private ArrayList<String> info_tab_gm;

    private ArrayList<NPC> npcs_list;
    /**
     * Players use the NPC type with the player flag set to true.
     */
    private ArrayList<NPC> players_list;
    private ArrayList<Encounter> encounters_list;
    //GM ONLY SAVED DATA END


    public GM(String bluetooth_id, String action, Integer turn_number, Integer round_number, Encounter encounter_selected, ArrayList<String> maps_list, ArrayList<String> info_tab_gm, ArrayList<NPC> npcs_list, ArrayList<NPC> players_list, ArrayList<Encounter> encounters_list) {
        // Each list is kept as the given reference, so later changes to that list show through the
        // getters.
        this.bluetooth_id = bluetooth_id;
        this.action = action;
        this.turn_number = turn_number;
        this.round_number = round_number;
        this.encounter_selected = encounter_selected;
        this.maps_list = maps_list;
        this.info_tab_gm = info_tab_gm;
        this.npcs_list = npcs_list;
        this.players_list = players_list;
        this.encounters_list = encounters_list;
    }

    public Integer getTurn_number() {
        return turn_number;
    }

    public void setTurn_number(Integer turn_number) {
        this.turn_number = turn_number;
    }

    public Integer getRound_number() {
        return round_number;
    }

    public void setRound_number(Integer round_number) {
        this.round_number = round_number;
    }

    public Encounter getEncounter_selected() {
        return encounter_selected;
    }

    public void setEncounter_selected(Encounter encounter_selected) {
        this.encounter_selected = encounter_selected;
    }

    public ArrayList<String> getMaps_list() {
        return maps_list;
    }

    public void setMaps_list(ArrayList<String> maps_list) {
        this.maps_list = maps_list;
    }

    public ArrayList<String> getInfo_tab_gm() {
        return info_tab_gm;
    }

    public void setInfo_tab_gm(ArrayList<String> info_tab_gm) {
        this.info_tab_gm = info_tab_gm;
    }

    public ArrayList<NPC> getNpcs_list() {
        return npcs_list;
    }

    public void setNpcs_list(ArrayList<NPC> npcs_list) {
        this.npcs_list = npcs_list;
    }

    public ArrayList<NPC> getPlayers_list() {
        return players_list;
    }

    public void setPlayers_list(ArrayList<NPC> players_list) {
        this.players_list = players_list;
    }

    public ArrayList<Encounter> getEncounters_list() {
        return encounters_list;
    }

    public void setEncounters_list(ArrayList<Encounter> encounters_list) {
        this.encounters_list = encounters_list;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBluetooth_id() {
        return bluetooth_id;
    }

    public void setBluetooth_id(String bluetooth_id) {
        this.bluetooth_id = bluetooth_id;
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
