/*
 * Holds one character sheet as plain fields. The constructor fills them by position, and the
 * accessors read or write them one at a time, without checks or recalculation. Values derived from
 * others, such as the ability modifiers and the proficiency bonus, are stored as given and are not
 * kept in step when the base value changes. List fields are held by reference, so code that gets a
 * list and edits it also edits this Player. Renaming a field changes the JSON key Gson uses, and
 * both the PC link and the saved list depend on those keys.
 */
package com.landatec.gamingwizard;

import java.util.ArrayList;

/**
 * A player's character sheet. Gson writes these fields on the wire and into the offline
 * "character_list" under their own names.
 */
public class Player {
    /**
     * CharacterCreation starts this as "" and sets it to MainActivity.android_id just before an
     * online send. The class has no getter for it, so it is read only through the JSON.
     */
    private String bluetooth_id;
    /**
     * Set to "Update Character" before each send shown here. The sheet's receiver picks incoming
     * messages apart by an "action" key in the same way.
     */
    private String action;
    /**
     * CharacterCreation puts "no_name" here when the name box is left blank.
     */
    private String character_name;
    /**
     * Filled from the creation spinners. A spinner left on its prompt gives "Human" for race and
     * "Wizard" for class.
     */
    private String character_race;
    private String character_class;
    private int character_level;
    /**
     * 10 when the AC box is left blank.
     */
    private int character_ac_total;
    /**
     * Max and current HP both start at the same form value (15 when blank); their setters do not
     * tie them to each other afterwards.
     */
    private int character_max_hp;
    private int character_current_hp;
    /**
     * Set once at creation as 2 + (level - 1) / 4. Level 5 gives 2 + 1 = 3 and level 9 gives 4. A
     * typed level of 0 gives 2, because Java's division rounds -1 / 4 toward zero.
     */
    private int character_proficiency;
    /**
     * Each score has its mod beside it. At creation the mod is floorDiv(score - 10, 2), so 15
     * gives 2 and a blank box's 8 gives -1; setting the score later leaves the mod as it was.
     */
    private int character_str;
    private int character_str_mod;
    private int character_dex;
    private int character_dex_mod;
    private int character_con;
    private int character_con_mod;
    private int character_int;
    private int character_int_mod;
    private int character_wis;
    private int character_wis_mod;
    private int character_cha;
    private int character_cha_mod;
    private int character_speed;
    /**
     * Saving-throw and skill flags. CharacterCreation starts every one of them false, and the
     * sheet's tabs change them through the PlayerCharacterSheet statics.
     */
    private boolean str_proficiency;
    private boolean dex_proficiency;
    private boolean con_proficiency;
    private boolean int_proficiency;
    private boolean wis_proficiency;
    private boolean cha_proficiency;
    private boolean acrobatics;
    private boolean animal_handling;
    private boolean arcana;
    private boolean athletics;
    private boolean deception;
    private boolean history;
    private boolean insight;
    private boolean intimidation;
    private boolean investigation;
    private boolean medicine;
    private boolean nature;
    private boolean perception;
    private boolean performance;
    private boolean persuasion;
    private boolean religion;
    private boolean sleight_of_hand;
    private boolean stealth;
    private boolean survival;
    /**
     * False at creation. On the sheet it is updated from the PC's "Update Turn Order" messages and
     * written back here in onPause.
     */
    private boolean character_turn;
    /**
     * Starts as an empty list at creation.
     */
    private ArrayList<String> attack_buttons;
    /**
     * Fourteen entries at creation ("0" or ""); the class has a setter for it but no getter.
     */
    private ArrayList<String> info_tab;
    /**
     * A random UUID string from CharacterCreation. PlayerCharacterSheet matches it against
     * turn-order entries, ignoring case.
     */
    private String unique_character_id;
    /**
     * Both coordinates are -1 at creation; no range is checked.
     */
    private int character_x_coordinate;
    private int character_y_coordinate;

    /**
     * Fifty-three positional parameters in field order. Many neighbours share a type, so swapping
     * two ints or two booleans at a call site compiles and fills the wrong fields.
     */
    public Player(String bluetooth_id, String action, String character_name, String character_race, String character_class, int character_level, int character_ac_total, int character_max_hp, int character_current_hp, int character_proficiency, int character_str, int character_str_mod, int character_dex, int character_dex_mod, int character_con, int character_con_mod, int character_int, int character_int_mod, int character_wis, int character_wis_mod, int character_cha, int character_cha_mod, int character_speed, boolean str_proficiency, boolean dex_proficiency, boolean con_proficiency, boolean int_proficiency, boolean wis_proficiency, boolean cha_proficiency, boolean acrobatics, boolean animal_handling, boolean arcana, boolean athletics, boolean deception, boolean history, boolean insight, boolean intimidation, boolean investigation, boolean medicine, boolean nature, boolean perception, boolean performance, boolean persuasion, boolean religion, boolean sleight_of_hand, boolean stealth, boolean survival, boolean character_turn, ArrayList<String> attack_buttons, ArrayList<String> info_tab, String unique_character_id, int character_x_coordinate, int character_y_coordinate) {
        this.bluetooth_id = bluetooth_id;
        this.action = action;
        this.character_name = character_name;
        this.character_race = character_race;
        this.character_class = character_class;
        this.character_level = character_level;
        this.character_ac_total = character_ac_total;
        this.character_max_hp = character_max_hp;
        this.character_current_hp = character_current_hp;
        this.character_proficiency = character_proficiency;
        this.character_str = character_str;
        this.character_str_mod = character_str_mod;
        this.character_dex = character_dex;
        this.character_dex_mod = character_dex_mod;
        this.character_con = character_con;
        this.character_con_mod = character_con_mod;
        this.character_int = character_int;
        this.character_int_mod = character_int_mod;
        this.character_wis = character_wis;
        this.character_wis_mod = character_wis_mod;
        this.character_cha = character_cha;
        this.character_cha_mod = character_cha_mod;
        this.character_speed = character_speed;
        this.str_proficiency = str_proficiency;
        this.dex_proficiency = dex_proficiency;
        this.con_proficiency = con_proficiency;
        this.int_proficiency = int_proficiency;
        this.wis_proficiency = wis_proficiency;
        this.cha_proficiency = cha_proficiency;
        this.acrobatics = acrobatics;
        this.animal_handling = animal_handling;
        this.arcana = arcana;
        this.athletics = athletics;
        this.deception = deception;
        this.history = history;
        this.insight = insight;
        this.intimidation = intimidation;
        this.investigation = investigation;
        this.medicine = medicine;
        this.nature = nature;
        this.perception = perception;
        this.performance = performance;
        this.persuasion = persuasion;
        this.religion = religion;
        this.sleight_of_hand = sleight_of_hand;
        this.stealth = stealth;
        this.survival = survival;
        this.character_turn = character_turn;
        this.attack_buttons = attack_buttons;
        this.info_tab = info_tab;
        this.unique_character_id = unique_character_id;
        this.character_x_coordinate = character_x_coordinate;
        this.character_y_coordinate = character_y_coordinate;
    }

    /**
     * Setter only: the value goes out in the JSON and is not read back through this class.
     */
    public void setBluetooth_id(String bluetooth_id) {
        this.bluetooth_id = bluetooth_id;
    }

    /**
     * Called right before each send shown here, replacing whatever action was stored last.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getCharacter_name() {
        return character_name;
    }

    /**
     * Stored as given; the "no_name" default is applied by the creation form, not here.
     */
    public void setCharacter_name(String character_name) {
        this.character_name = character_name;
    }

    public String getCharacter_race() {
        return character_race;
    }

    public void setCharacter_race(String character_race) {
        this.character_race = character_race;
    }

    public String getCharacter_class() {
        return character_class;
    }

    public void setCharacter_class(String character_class) {
        this.character_class = character_class;
    }

    public int getCharacter_level() {
        return character_level;
    }

    /**
     * Does not recompute character_proficiency, so a caller that changes the level must set the
     * bonus too.
     */
    public void setCharacter_level(int character_level) {
        this.character_level = character_level;
    }

    /**
     * There is no getter for AC, and PlayerCharacterSheet does not copy it into its statics, so
     * onPause leaves it as it was.
     */
    public void setCharacter_ac_total(int character_ac_total) {
        this.character_ac_total = character_ac_total;
    }

    public void setCharacter_max_hp(int character_max_hp) {
        this.character_max_hp = character_max_hp;
    }

    /**
     * Nothing here bounds it by character_max_hp.
     */
    public void setCharacter_current_hp(int character_current_hp) {
        this.character_current_hp = character_current_hp;
    }

    public int getCharacter_proficiency() {
        return character_proficiency;
    }

    /**
     * Stored as given, with no check against the level.
     */
    public void setCharacter_proficiency(int character_proficiency) {
        this.character_proficiency = character_proficiency;
    }

    /**
     * The raw scores have setters only, and the sheet copies just the mods. This setter does not
     * update character_str_mod.
     */
    public void setCharacter_str(int character_str) {
        this.character_str = character_str;
    }

    /**
     * Read into PlayerCharacterSheet.character_str_mod when the sheet opens.
     */
    public int getCharacter_str_mod() {
        return character_str_mod;
    }

    public void setCharacter_str_mod(int character_str_mod) {
        this.character_str_mod = character_str_mod;
    }

    public void setCharacter_dex(int character_dex) {
        this.character_dex = character_dex;
    }

    public int getCharacter_dex_mod() {
        return character_dex_mod;
    }

    public void setCharacter_dex_mod(int character_dex_mod) {
        this.character_dex_mod = character_dex_mod;
    }

    public void setCharacter_con(int character_con) {
        this.character_con = character_con;
    }

    public int getCharacter_con_mod() {
        return character_con_mod;
    }

    public void setCharacter_con_mod(int character_con_mod) {
        this.character_con_mod = character_con_mod;
    }

    public void setCharacter_int(int character_int) {
        this.character_int = character_int;
    }

    public int getCharacter_int_mod() {
        return character_int_mod;
    }

    public void setCharacter_int_mod(int character_int_mod) {
        this.character_int_mod = character_int_mod;
    }

    public void setCharacter_wis(int character_wis) {
        this.character_wis = character_wis;
    }

    public int getCharacter_wis_mod() {
        return character_wis_mod;
    }

    public void setCharacter_wis_mod(int character_wis_mod) {
        this.character_wis_mod = character_wis_mod;
    }

    public void setCharacter_cha(int character_cha) {
        this.character_cha = character_cha;
    }

    public int getCharacter_cha_mod() {
        return character_cha_mod;
    }

    public void setCharacter_cha_mod(int character_cha_mod) {
        this.character_cha_mod = character_cha_mod;
    }

    /**
     * A blank speed box on the form gives 30.
     */
    public int getCharacter_speed() {
        return character_speed;
    }

    public void setCharacter_speed(int character_speed) {
        this.character_speed = character_speed;
    }

    /**
     * Copied into the sheet's statics when it opens and set back from them in onPause, like the
     * other save and skill flags below.
     */
    public boolean isStr_proficiency() {
        return str_proficiency;
    }

    public void setStr_proficiency(boolean str_proficiency) {
        this.str_proficiency = str_proficiency;
    }

    public boolean isDex_proficiency() {
        return dex_proficiency;
    }

    public void setDex_proficiency(boolean dex_proficiency) {
        this.dex_proficiency = dex_proficiency;
    }

    public boolean isCon_proficiency() {
        return con_proficiency;
    }

    public void setCon_proficiency(boolean con_proficiency) {
        this.con_proficiency = con_proficiency;
    }

    public boolean isInt_proficiency() {
        return int_proficiency;
    }

    public void setInt_proficiency(boolean int_proficiency) {
        this.int_proficiency = int_proficiency;
    }

    public boolean isWis_proficiency() {
        return wis_proficiency;
    }

    public void setWis_proficiency(boolean wis_proficiency) {
        this.wis_proficiency = wis_proficiency;
    }

    public boolean isCha_proficiency() {
        return cha_proficiency;
    }

    public void setCha_proficiency(boolean cha_proficiency) {
        this.cha_proficiency = cha_proficiency;
    }

    public boolean isAcrobatics() {
        return acrobatics;
    }

    public void setAcrobatics(boolean acrobatics) {
        this.acrobatics = acrobatics;
    }

    public boolean isAnimal_handling() {
        return animal_handling;
    }

    public void setAnimal_handling(boolean animal_handling) {
        this.animal_handling = animal_handling;
    }

    public boolean isArcana() {
        return arcana;
    }

    public void setArcana(boolean arcana) {
        this.arcana = arcana;
    }

    public boolean isAthletics() {
        return athletics;
    }

    public void setAthletics(boolean athletics) {
        this.athletics = athletics;
    }

    public boolean isDeception() {
        return deception;
    }

    public void setDeception(boolean deception) {
        this.deception = deception;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isInsight() {
        return insight;
    }

    public void setInsight(boolean insight) {
        this.insight = insight;
    }

    public boolean isIntimidation() {
        return intimidation;
    }

    public void setIntimidation(boolean intimidation) {
        this.intimidation = intimidation;
    }

    public boolean isInvestigation() {
        return investigation;
    }

    public void setInvestigation(boolean investigation) {
        this.investigation = investigation;
    }

    public boolean isMedicine() {
        return medicine;
    }

    public void setMedicine(boolean medicine) {
        this.medicine = medicine;
    }

    public boolean isNature() {
        return nature;
    }

    public void setNature(boolean nature) {
        this.nature = nature;
    }

    public boolean isPerception() {
        return perception;
    }

    public void setPerception(boolean perception) {
        this.perception = perception;
    }

    public boolean isPerformance() {
        return performance;
    }

    public void setPerformance(boolean performance) {
        this.performance = performance;
    }

    public boolean isPersuasion() {
        return persuasion;
    }

    public void setPersuasion(boolean persuasion) {
        this.persuasion = persuasion;
    }

    public boolean isReligion() {
        return religion;
    }

    public void setReligion(boolean religion) {
        this.religion = religion;
    }

    public boolean isSleight_of_hand() {
        return sleight_of_hand;
    }

    public void setSleight_of_hand(boolean sleight_of_hand) {
        this.sleight_of_hand = sleight_of_hand;
    }

    public boolean isStealth() {
        return stealth;
    }

    public void setStealth(boolean stealth) {
        this.stealth = stealth;
    }

    public boolean isSurvival() {
        return survival;
    }

    public void setSurvival(boolean survival) {
        this.survival = survival;
    }

    /**
     * Read when the sheet opens, then written back in onPause from the receiver's latest value.
     */
    public boolean isCharacter_turn() {
        return character_turn;
    }

    public void setCharacter_turn(boolean character_turn) {
        this.character_turn = character_turn;
    }

    /**
     * Returns the list itself. The sheet keeps this reference in its static attack_buttons, so
     * edits made there land in this Player even before onPause.
     */
    public ArrayList<String> getAttack_buttons() {
        return attack_buttons;
    }

    /**
     * Stores the given list by reference, not a copy.
     */
    public void setAttack_buttons(ArrayList<String> attack_buttons) {
        this.attack_buttons = attack_buttons;
    }

    /**
     * Stores the reference, so a caller that keeps editing the passed list also changes this
     * Player.
     */
    public void setInfo_tab(ArrayList<String> info_tab) {
        this.info_tab = info_tab;
    }

    /**
     * Matched against turn-order entries while the sheet is open.
     */
    public String getUnique_character_id() {
        return unique_character_id;
    }

    public void setUnique_character_id(String unique_character_id) {
        this.unique_character_id = unique_character_id;
    }

    /**
     * Copied into the sheet's statics when it opens and set back from them in onPause.
     */
    public int getCharacter_x_coordinate() {
        return character_x_coordinate;
    }

    /**
     * Stored as given; CharacterCreation's -1 is kept until something sets a position.
     */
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
