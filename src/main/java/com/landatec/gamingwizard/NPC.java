/*
 * Holds one combatant's values as plain fields. The constructor takes every field in declaration
 * order, and each field has a getter and a setter that store or return the value as given, with no
 * checks or derived values. Gson maps fields by name, so renaming or retyping a field changes the
 * JSON keys this class reads and writes.
 */
package com.landatec.gamingwizard;

import java.util.ArrayList;

/**
 * A non-player character, or a player as the GM screen lists it (player true). Gson writes these
 * fields on the wire under their own names.
 */
public class NPC {
    private String name;
    private int hp;
    /**
     * Kept apart from hp, and nothing here holds current_hp within 0..hp, so callers must clamp it
     * themselves.
     */
    private int current_hp;
    private int ac;
    private int speed;
    private int str_score;
    private int dex_score;
    private int con_score;
    private int int_score;
    private int wis_score;
    private int cha_score;
    private int challenge_score;
    private int exp_given;
    /**
     * The list is held by reference: the getter returns the very list and the setter stores it, so
     * changes made through either one show up in this NPC.
     */
    private ArrayList<String> npc_attack_buttons;
    private boolean player;
    /**
     * Stored as given; nothing in this class sorts by initiative.
     */
    private int initiative;
    /**
     * Only a flag: setting it here clears nothing on any other NPC.
     */
    private boolean turn;
    /**
     * Not generated or checked here; whatever string the constructor or setter gets is kept, null
     * included.
     */
    private String unique_character_id;
    /**
     * Grid coordinates as plain ints with no range check; negative values are kept as they are.
     */
    private int character_x_coordinate;
    private int character_y_coordinate;

    /**
     * Twenty positional parameters, with many ints in a row and two booleans, so swapping two
     * arguments of the same type at a call site compiles without error and puts values into the
     * wrong fields.
     */
    public NPC(String name, int hp, int current_hp, int ac, int speed, int str_score, int dex_score, int con_score, int int_score, int wis_score, int cha_score, int challenge_score, int exp_given, ArrayList<String> npc_attack_buttons, boolean player, int initiative, boolean turn, String unique_character_id, int character_x_coordinate, int character_y_coordinate) {
        this.name = name;
        this.hp = hp;
        this.current_hp = current_hp;
        this.ac = ac;
        this.speed = speed;
        this.str_score = str_score;
        this.dex_score = dex_score;
        this.con_score = con_score;
        this.int_score = int_score;
        this.wis_score = wis_score;
        this.cha_score = cha_score;
        this.challenge_score = challenge_score;
        this.exp_given = exp_given;
        this.npc_attack_buttons = npc_attack_buttons;
        this.player = player;
        this.initiative = initiative;
        this.turn = turn;
        this.unique_character_id = unique_character_id;
        this.character_x_coordinate = character_x_coordinate;
        this.character_y_coordinate = character_y_coordinate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHp() {
        return hp;
    }

    /**
     * Sets the maximum only; current_hp is not adjusted to match.
     */
    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getCurrent_hp() {
        return current_hp;
    }

    /**
     * No lower or upper bound, so damage past zero is kept as a negative number.
     */
    public void setCurrent_hp(int current_hp) {
        this.current_hp = current_hp;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStr_score() {
        return str_score;
    }

    public void setStr_score(int str_score) {
        this.str_score = str_score;
    }

    public int getDex_score() {
        return dex_score;
    }

    public void setDex_score(int dex_score) {
        this.dex_score = dex_score;
    }

    public int getCon_score() {
        return con_score;
    }

    public void setCon_score(int con_score) {
        this.con_score = con_score;
    }

    public int getInt_score() {
        return int_score;
    }

    public void setInt_score(int int_score) {
        this.int_score = int_score;
    }

    public int getWis_score() {
        return wis_score;
    }

    public void setWis_score(int wis_score) {
        this.wis_score = wis_score;
    }

    public int getCha_score() {
        return cha_score;
    }

    public void setCha_score(int cha_score) {
        this.cha_score = cha_score;
    }

    public int getChallenge_score() {
        return challenge_score;
    }

    public void setChallenge_score(int challenge_score) {
        this.challenge_score = challenge_score;
    }

    public int getExp_given() {
        return exp_given;
    }

    public void setExp_given(int exp_given) {
        this.exp_given = exp_given;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getNpc_attack_buttons() {
        return npc_attack_buttons;
    }

    public void setNpc_attack_buttons(ArrayList<String> npc_attack_buttons) {
        this.npc_attack_buttons = npc_attack_buttons;
    }

    public boolean isPlayer() {
        return player;
    }

    /**
     * Switches the entry between player and non-player without touching any other field.
     */
    public void setPlayer(boolean player) {
        this.player = player;
    }

    public int getInitiative() {
        return initiative;
    }

    public void setInitiative(int initiative) {
        this.initiative = initiative;
    }

    public boolean isTurn() {
        return turn;
    }

    public void setTurn(boolean turn) {
        this.turn = turn;
    }

    public String getUnique_character_id() {
        return unique_character_id;
    }

    public void setUnique_character_id(String unique_character_id) {
        this.unique_character_id = unique_character_id;
    }

    public int getCharacter_x_coordinate() {
        return character_x_coordinate;
    }

    public void setCharacter_x_coordinate(int character_x_coordinate) {
        this.character_x_coordinate = character_x_coordinate;
    }

    public int getCharacter_y_coordinate() {
        return character_y_coordinate;
    }

    public void setCharacter_y_coordinate(int character_y_coordinate) {
        this.character_y_coordinate = character_y_coordinate;
    }
}
