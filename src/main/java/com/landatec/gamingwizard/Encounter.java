/*
 * Holds an encounter's name and its NPC list, and both can be replaced. The constructor keeps the
 * given list object itself, so later changes to that list show in the encounter.
 */
package com.landatec.gamingwizard;

import java.util.ArrayList;

public class Encounter implements Comparable{
    private String encounter_name;
    private ArrayList<NPC> npcs_in_encounter;
    public Encounter(String encounter_name, ArrayList<NPC> npcs_in_encounter) {
        this.encounter_name = encounter_name;
        this.npcs_in_encounter = npcs_in_encounter;
    }

    public String getEncounterName() {
        return encounter_name;
    }

    public void setEncounterName(String encounter_name) {
        this.encounter_name = encounter_name;
    }

    public ArrayList<NPC> getNpcs_in_encounter() {
        return npcs_in_encounter;
    }

    public void setNpcs_in_encounter(ArrayList<NPC> npcs_in_encounter) {
        this.npcs_in_encounter = npcs_in_encounter;
    }


    @Override
    public int compareTo(Object o) {
        // Returns 0 for any object, so every encounter compares equal; sorting by name needs its
        // own comparator.
        return 0;
    }
}
