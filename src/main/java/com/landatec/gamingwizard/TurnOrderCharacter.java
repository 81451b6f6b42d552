/*
 * Holds one turn-order entry: name, initiative, whether it is that character's turn, its unique
 * id, whether it is a player, and its x and y position. The constructor sets every field; apart
 * from the setters, only isTurn and getUnique_character_id read them back.
 */
package com.landatec.gamingwizard;

/**
 * One entry of the turn order that TurnList sends to the PC.
 */
public class TurnOrderCharacter {
    private String name;
    private int initiative;
    private boolean turn;
    /**
     * This id is what the PC sends back in GM End Character Turn to name the character whose turn
     * ends, as GmTest does.
     */
    private String unique_character_id;
    private boolean player;
    private int character_x_coordinate;
    private int character_y_coordinate;

    public TurnOrderCharacter(String name, int initiative, boolean turn, String unique_character_id, boolean player, int character_x_coordinate, int character_y_coordinate) {
        this.name = name;
        this.initiative = initiative;
        this.turn = turn;
        this.unique_character_id = unique_character_id;
        this.player = player;
        this.character_x_coordinate = character_x_coordinate;
        this.character_y_coordinate = character_y_coordinate;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setPlayer(boolean player) {
        this.player = player;
    }

    public void setCharacter_x_coordinate(int character_x_coordinate) {
        this.character_x_coordinate = character_x_coordinate;
    }

    public void setCharacter_y_coordinate(int character_y_coordinate) {
        this.character_y_coordinate = character_y_coordinate;
    }
}
