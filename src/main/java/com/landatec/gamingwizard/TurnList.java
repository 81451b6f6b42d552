/*
 * Pairs an action string with a list of TurnOrderCharacter objects. The constructor, getter and
 * setter pass the list by reference, so callers share the same list.
 */
package com.landatec.gamingwizard;

import java.util.ArrayList;

public class TurnList implements Comparable {
    private String  action;
    private ArrayList<TurnOrderCharacter> turnOrderCharacters;

    public TurnList(String action, ArrayList<TurnOrderCharacter> turnOrderCharacters) {
        this.action = action;
        this.turnOrderCharacters = turnOrderCharacters;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ArrayList<TurnOrderCharacter> getTurnOrderCharacters() {
        return turnOrderCharacters;
    }

    public void setTurnOrderCharacters(ArrayList<TurnOrderCharacter> turnOrderCharacters) {
        this.turnOrderCharacters = turnOrderCharacters;
    }

    /**
     * Returns 0 for any argument, so every TurnList compares as equal and a stable sort keeps
     * their order unchanged.
     */
    @Override
    public int compareTo(Object obj) {
        return 0;
    }
}
