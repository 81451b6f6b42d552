/*
 * Robolectric tests that drive the player side of the app through its screens: the offline
 * character list kept in shared preferences, the creation form, the three-tab character sheet and
 * its dialogs, and the online path where the paired pc receives and sends JSON messages. The
 * private helpers at the bottom reach each screen the way a user would. offlineList or joined
 * opens a list, offlineSheet or onlineSheet taps its first character, and tab, raceClassLevel,
 * setSpeed and addBite work on the open sheet. Many assertions read static fields of
 * DisplayCharactersList and PlayerCharacterSheet, so they see whatever the screens last wrote
 * there. Online steps wait with idleUntil, because the pc's replies come from other threads.
 */
package com.landatec.gamingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends Online {
    @Test
    public void offlineListShowsTheExampleOrTheSavedList() {
        // The first assertion relies on nothing being saved under "character_list" yet; once save
        // writes the preference, a newly built list reads Ann from it.
        assertEquals(Arrays.asList("Offline Player Example"), names(offlineList()));
        save("Ann");
        assertEquals(Arrays.asList("Ann"), names(offlineList()));
    }

    @Test
    public void longPressDeletesAndTheNextLoadHasItNoMore() {
        save("Ann", "Bo");
        DisplayCharactersList list = offlineList();
        // Long-pressing the first button deletes Ann, and the toast names the character that was
        // deleted.
        characters(list).getChildAt(0).performLongClick();
        assertEquals("Character: Ann has been deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Bo"), names(list));
        // A second offlineList reads the preferences again, which shows the deletion was saved and
        // not only removed from the view.
        assertEquals(Arrays.asList("Bo"), names(offlineList()));
    }

    @Test
    public void blankFormOfflineGivesTheExampleDefaultsAndIsListed() {
        DisplayCharactersList list = offlineList();
        list.findViewById(R.id.add_character_button).performClick();
        CharacterCreation creation = Online.next(list, CharacterCreation.class);
        ((EditText) creation.findViewById(R.id.level_creation)).setText("99999999999");
        creation.findViewById(R.id.create_character_button).performClick();
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DisplayCharactersList.player_list.size());

        // A blank name and a blank level, with the score fields left empty, give the defaults
        // checked below.
        list = create(list, "", "");
        assertEquals(Arrays.asList("Offline Player Example", "no_name"), names(list));
        JsonObject made = new Gson().toJsonTree(DisplayCharactersList.player_list.get(1)).getAsJsonObject();
        // Each "key=value" pair is rebuilt from the new Player's Gson tree, so a mismatch reports
        // both the expected pair and the actual pair.
        for (String field : ("character_level=1 character_ac_total=10 character_max_hp=15 character_current_hp=15 character_proficiency=2"
                + " character_speed=30 character_str=8 character_str_mod=-1 character_cha=8 character_cha_mod=-1 character_x_coordinate=-1"
                + " character_y_coordinate=-1 character_race=Human character_class=Wizard").split(" ")) {
            // For example, "character_str_mod=-1" splits to the key character_str_mod; made's
            // value is looked up under it, and the string is rebuilt for comparison.
            assertEquals(field, field.split("=")[0] + "=" + made.get(field.split("=")[0]).getAsString());
        }
        assertEquals(14, made.getAsJsonArray("info_tab").size());
        assertEquals(0, made.getAsJsonArray("attack_buttons").size());
        // Only the length of the generated id is checked, not its content.
        assertEquals(36, made.get("unique_character_id").getAsString().length());
    }

    @Test
    public void onlineNewCharacterIsSentAndListedFromThePc() {
        // Cara is created from the joined list, but she only appears once the pc lists her back,
        // so the test waits for one child.
        DisplayCharactersList list = create(joined(), "Cara", "");
        Online.idleUntil(() -> characters(list).getChildCount() == 1);
        assertEquals(Arrays.asList("Cara"), names(list));
        // The Update Character message carries this device's android_id as bluetooth_id.
        assertEquals(MainActivity.android_id, pc.received("Update Character").get(0).get("bluetooth_id").getAsString());
    }

    @Test
    public void tapOnlineSendsTheCharacterAndOpensItsSheet() {
        // Opening Bo's online sheet sends exactly one Update Character; its id is "Bo" because
        // player() uses the name as unique_character_id.
        ActivityController<PlayerCharacterSheet> controller = onlineSheet();
        PlayerCharacterSheet sheet = controller.get();
        Online.idleUntil(() -> pc.received("Update Character").size() == 1);
        JsonObject sent = pc.received("Update Character").get(0);
        assertEquals("Bo", sent.get("unique_character_id").getAsString());
        assertEquals(MainActivity.android_id, sent.get("bluetooth_id").getAsString());
        assertEquals("Bo", text(tab(sheet, 0), R.id.character_name_text));
        // Destroying the activity must unregister its receiver; registered inspects
        // LocalBroadcastManager's internal receiver map.
        controller.destroy();
        assertFalse(Online.registered(sheet.mReceiver));
    }

    @Test
    public void dialogSetsRaceClassLevelAndBlankLevelGivesOne() {
        // Tab 0 of the example's sheet shows the name and the race, class and level line.
        PlayerCharacterSheet sheet = offlineSheet().get();
        View tab = tab(sheet, 0);
        assertEquals("Offline Player Example Human Wizard Level 1", text(tab, R.id.character_name_text) + " " + shown(tab));
        AlertDialog dialog = raceClassLevel(sheet, tab);
        // The race dropdown opens on the current race; the later result shows that indexes 7 and
        // 11 select Elf and Rogue.
        assertEquals("Human", ((Spinner) dialog.findViewById(R.id.race_dialog_dropdown)).getSelectedItem());
        ((Spinner) dialog.findViewById(R.id.race_dialog_dropdown)).setSelection(7);
        ((Spinner) dialog.findViewById(R.id.class_dialog_dropdown)).setSelection(11);
        ((EditText) dialog.findViewById(R.id.level_dialog)).setText("4");
        press(dialog);
        assertEquals("Elf Rogue Level 4", shown(tab));

        // Reopening the dialog shows it reads back the race just saved.
        dialog = raceClassLevel(sheet, tab);
        assertEquals("Elf", ((Spinner) dialog.findViewById(R.id.race_dialog_dropdown)).getSelectedItem());
        ((EditText) dialog.findViewById(R.id.level_dialog)).setText("");
        // A blank level falls back to 1, both on screen and in the static character_level.
        press(dialog);
        assertEquals("Elf Rogue Level 1", shown(tab));
        assertEquals(1, PlayerCharacterSheet.character_level);
        dialog = raceClassLevel(sheet, tab);
        ((EditText) dialog.findViewById(R.id.level_dialog)).setText("99999999999");
        // An out-of-range level is refused with a toast, and the shown values stay unchanged.
        press(dialog);
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals("Elf Rogue Level 1", shown(tab));
    }

    @Test
    public void proficiencyAddsTheBonusAndRollAsksForASkillFirst() {
        // Tab 1 holds the saves; dexterity starts at -1, and tapping its save toggles proficiency
        // and adds the bonus of 2, so -1 + 2 shows "+1".
        View tab = tab(offlineSheet().get(), 1);
        assertEquals("+1", text(tab, R.id.strength_save_mod));
        assertEquals("-1", text(tab, R.id.dexterity_save_mod));
        tab.findViewById(R.id.dexterity_save).performClick();
        assertEquals("+1", text(tab, R.id.dexterity_save_mod));
        assertTrue(PlayerCharacterSheet.dex_proficiency);

        // Rolling with no skill selected only shows a toast and rolls nothing.
        tab.findViewById(R.id.skill_roll).performClick();
        assertEquals("Please select a skill first", ShadowToast.getTextOfLatestToast());
        ((Spinner) tab.findViewById(R.id.skill_dropdown)).setSelection(8);
        tab.findViewById(R.id.skill_roll).performClick();
        // The roll is parsed out of the toast and must fall between 2 and 21.
        int roll = Integer.parseInt(ShadowToast.getTextOfLatestToast().replace("Your save roll is ", ""));
        assertTrue(roll >= 2 && roll <= 21);
    }

    @Test
    public void newAttackIsListedRollsInRangeAndLongPressDeletes() {
        // Tab 2 holds the attacks, the move button, place and end turn; the example already has
        // one attack, Unarmed Strike.
        PlayerCharacterSheet sheet = offlineSheet().get();
        LinearLayout attacks = tab(sheet, 2).findViewById(R.id.linear_layout_attacks);
        // The list then has two entries, and Bite is at index 0, since the clicks below on child 0
        // deal Piercing damage.
        addBite(sheet, attacks);
        assertEquals(2, attacks.getChildCount());
        // Twenty clicks sample the random roll, so a range error shows up with high likelihood.
        for (int i = 0; i < 20; i++) {
            attacks.getChildAt(0).performClick();
            String toast = ShadowToast.getTextOfLatestToast();
            int damage = Integer.parseInt(toast.replace("You deal ", "").replace(" Piercing damage", ""));
            assertTrue(toast, damage >= 3 && damage <= 13);  // 2d6 + proficiency 2 + STR -1
        }
        // Long-pressing Bite removes it, leaving the static attack_buttons with only the unarmed
        // strike entry in its comma-separated form.
        attacks.getChildAt(0).performLongClick();
        assertEquals(1, attacks.getChildCount());
        assertEquals(Arrays.asList("Unarmed Strike, 1, 4, Bludgeoning, 5, false, str"), PlayerCharacterSheet.attack_buttons);
    }

    @Test
    public void speedDialogRoundsUpToFiveAndBlankGivesThirty() {
        PlayerCharacterSheet sheet = offlineSheet().get();
        Button move = tab(sheet, 2).findViewById(R.id.move_character);
        // A plain tap only reports the current speed of 30.
        move.performClick();
        assertEquals("Character Speed is 30ft.", ShadowToast.getTextOfLatestToast());
        // 32 is rounded up to the next multiple of five, 35, and shown on the button.
        setSpeed(sheet, move, "32");
        assertEquals("Move 35ft.", move.getText().toString());
        // A blank entry resets the speed to 30.
        setSpeed(sheet, move, "");
        assertEquals("Move 30ft.", move.getText().toString());
        // An int overflow is refused with a toast, and the button keeps 30.
        setSpeed(sheet, move, "99999999999");
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals("Move 30ft.", move.getText().toString());
    }

    @Test
    public void placeAndEndTurnToastOfflineAndEndTurnReachesThePcOnTheTurn() {
        // Offline, both buttons only toast, because there is no pc to send to.
        View tab = tab(offlineSheet().get(), 2);
        for (int id : new int[]{R.id.place_character, R.id.end_turn_player}) {
            tab.findViewById(id).performClick();
            assertEquals("This will not do anything in offline mode", ShadowToast.getTextOfLatestToast());
        }

        // Online, ending the turn is refused while no turn order has given Bo the turn.
        tab = tab(onlineSheet().get(), 2);
        tab.findViewById(R.id.end_turn_player).performClick();
        assertEquals("It is not your turn", ShadowToast.getTextOfLatestToast());
        // turnOrder(true, "") marks Bo's entry as having the turn, and the sheet raises the static
        // character_turn.
        pc.send(turnOrder(true, ""));
        Online.idleUntil(() -> PlayerCharacterSheet.character_turn);
        // Placing and then ending the turn sends one MoveXY and one Character End Turn for Bo, and
        // the turn flag drops.
        tab.findViewById(R.id.place_character).performClick();
        tab.findViewById(R.id.end_turn_player).performClick();
        Online.idleUntil(() -> pc.received("Character End Turn").size() == 1);
        assertEquals("Bo", pc.received("Character End Turn").get(0).get("unique_character_id").getAsString());
        assertEquals(1, pc.received("MoveXY").size());
        assertFalse(PlayerCharacterSheet.character_turn);
    }

    @Test
    public void turnOrderFromThePcGivesTheTurnThenAnAttackReachesThePc() {
        // The first attack here is Bo's only attack from player(), "Bite, 1, 4", so the damage
        // checked below is 1 to 4.
        LinearLayout attacks = tab(onlineSheet().get(), 2).findViewById(R.id.linear_layout_attacks);
        attacks.getChildAt(0).performClick();
        assertEquals("It is not your turn", ShadowToast.getTextOfLatestToast());
        // A long name makes the message span several reads, which the sheet joins.
        pc.send(turnOrder(true, new String(new char[3000]).replace('\0', 'x')));
        Online.idleUntil(() -> PlayerCharacterSheet.character_turn);
        attacks.getChildAt(0).performClick();
        Online.idleUntil(() -> pc.received("attack").size() == 1);
        int damage = pc.received("attack").get(0).get("damage_roll").getAsInt();
        assertTrue(damage >= 1 && damage <= 4);
        // The reverse order gives the other entry the turn, so character_turn must clear.
        pc.send(turnOrder(false, ""));
        Online.idleUntil(() -> !PlayerCharacterSheet.character_turn);
    }

    @Test
    public void sheetEditsSurviveAReloadOffline() {
        // The edits touch all three tabs: race, dexterity save, speed and a new attack.
        ActivityController<PlayerCharacterSheet> controller = offlineSheet();
        PlayerCharacterSheet sheet = controller.get();
        View tab = tab(sheet, 0);
        AlertDialog dialog = raceClassLevel(sheet, tab);
        ((Spinner) dialog.findViewById(R.id.race_dialog_dropdown)).setSelection(7);
        press(dialog);
        tab(sheet, 1).findViewById(R.id.dexterity_save).performClick();
        tab = tab(sheet, 2);
        setSpeed(sheet, tab.findViewById(R.id.move_character), "40");
        addBite(sheet, tab.findViewById(R.id.linear_layout_attacks));
        // Pausing saves the sheet; the offlineList below reads it back from the preferences.
        controller.pause();

        offlineList();
        Player reloaded = DisplayCharactersList.player_list.get(0);
        // Elf comes from race index 7, speed 40 from the dialog, and two attacks from the unarmed
        // strike plus Bite.
        assertEquals("Elf", reloaded.getCharacter_race());
        assertTrue(reloaded.isDex_proficiency());
        assertEquals(40, reloaded.getCharacter_speed());
        assertEquals(2, reloaded.getAttack_buttons().size());
    }

    @Test
    public void upFromTheOnlineSheetSendsItsEditsAndTheListFromThePcHasThem() {
        ActivityController<PlayerCharacterSheet> controller = onlineSheet();
        PlayerCharacterSheet sheet = controller.get();
        // The online sheet shows an up arrow, and its parent intent leads to
        // DisplayCharactersList.
        assertTrue((sheet.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Intent up = NavUtils.getParentActivityIntent(sheet);
        assertEquals(DisplayCharactersList.class.getName(), up.getComponent().getClassName());
        AlertDialog dialog = raceClassLevel(sheet, tab(sheet, 0));
        ((Spinner) dialog.findViewById(R.id.race_dialog_dropdown)).setSelection(6);
        ((EditText) dialog.findViewById(R.id.level_dialog)).setText("5");
        press(dialog);
        controller.pause();

        // The list is built from the up intent, so it rejoins the pc and requests every character
        // again.
        DisplayCharactersList list = Robolectric.buildActivity(DisplayCharactersList.class, up).setup().get();
        // The count reaches 2 because joined already sent one Request All Characters; the list
        // must also refill with Bo.
        Online.idleUntil(() -> pc.received("Request All Characters").size() == 2 && characters(list).getChildCount() == 1);
        Player bo = DisplayCharactersList.player_list.get(0);
        // Race index 6 is Dwarf and level 5, so the edits sent on pause come back from the pc.
        assertEquals("Dwarf 5", bo.getCharacter_race() + " " + bo.getCharacter_level());
    }

    @Test
    public void creationRoundsModifiersDownAndRaisesProficiencyEveryFourLevels() {
        DisplayCharactersList list = offlineList();
        // Each character is named after its level and gets scores of 9, 7, 1, 10, 11 and 20.
        for (String level : new String[]{"4", "5", "9", "17"}) {
            list = create(list, level, level, "9", "7", "1", "10", "11", "20");
        }
        // Levels 4, 5, 9 and 17 give proficiency bonuses of 2, 3, 4 and 6.
        int[] bonus = {2, 3, 4, 6};
        for (int i = 0; i < 4; i++) {
            Player made = DisplayCharactersList.player_list.get(i + 1);
            assertEquals(bonus[i], made.getCharacter_proficiency());
            // Modifiers are floor((score - 10) / 2): 9 gives -1, 7 gives -2 (from -1.5), 1 gives
            // -5 (from -4.5), 10 and 11 give 0, and 20 gives 5.
            assertEquals(Arrays.asList(-1, -2, -5, 0, 0, 5), Arrays.asList(made.getCharacter_str_mod(), made.getCharacter_dex_mod(),
                    made.getCharacter_con_mod(), made.getCharacter_int_mod(), made.getCharacter_wis_mod(), made.getCharacter_cha_mod()));
        }
    }

    @Test
    public void raceAndClassListsAreInTheOrderOfTheDialogsIndexes() {
        // race_list has 31 entries and class_list has 15.
        String[] races = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.race_list);
        String[] classes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.class_list);
        assertEquals(Arrays.asList(31, 15), Arrays.asList(races.length, classes.length));
        RaceClassLevelDialog dialog = new RaceClassLevelDialog();
        // For each race, the statics are set and the dialog's private getRaceIndex must return the
        // array position; class positions are clamped to the last index, 14.
        for (int i = 0; i < races.length; i++) {
            PlayerCharacterSheet.character_race = races[i];
            PlayerCharacterSheet.character_class = classes[Math.min(i, classes.length - 1)];
            assertEquals(races[i], i, (int) ReflectionHelpers.callInstanceMethod(dialog, "getRaceIndex"));
            assertEquals(Math.min(i, classes.length - 1), (int) ReflectionHelpers.callInstanceMethod(dialog, "getClassIndex"));
        }
    }

    /**
     * Runs the main looper's pending tasks once, without waiting on other threads as idleUntil
     * does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new MainActivity is built on each call, so the list reloads from the preferences every
     * time.
     */
    private static DisplayCharactersList offlineList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.offline_mode_button).performClick();
        return Online.next(main, DisplayCharactersList.class);
    }

    /** The online list, once the PC has answered its requests. */
    private DisplayCharactersList joined() {
        // The test waits until the joined list has sent its GM information request, so later pc
        // messages find it listening.
        DisplayCharactersList list = Online.join();
        Online.idleUntil(() -> pc.received("Request GM Information").size() == 1);
        return list;
    }

    /** The online sheet of "Bo", a character the PC lists. */
    private ActivityController<PlayerCharacterSheet> onlineSheet() {
        // The pc sends a Player List holding only Bo, and the sheet opens once his button is
        // shown.
        DisplayCharactersList list = joined();
        pc.send("{\"action\":\"Player List\",\"players\":[" + player("Bo") + "]}");
        Online.idleUntil(() -> characters(list).getChildCount() == 1);
        return openSheet(list);
    }

    private static ActivityController<PlayerCharacterSheet> offlineSheet() {
        return openSheet(offlineList());
    }

    /**
     * The first character is tapped, the sheet is built from the intent the list started, and idle
     * lets work posted during setup run.
     */
    private static ActivityController<PlayerCharacterSheet> openSheet(DisplayCharactersList list) {
        characters(list).getChildAt(0).performClick();
        ActivityController<PlayerCharacterSheet> sheet = Robolectric.buildActivity(PlayerCharacterSheet.class,
                shadowOf(list).getNextStartedActivity()).setup();
        idle();
        return sheet;
    }

    /** Adds a character through CharacterCreation: name, level, then the six scores. */
    private static DisplayCharactersList create(DisplayCharactersList list, String... fields) {
        // Fields fill the ids in order; a shorter call, such as create(list, "", ""), leaves the
        // rest of the form untouched.
        list.findViewById(R.id.add_character_button).performClick();
        CharacterCreation creation = Online.next(list, CharacterCreation.class);
        int[] ids = {R.id.name_creation, R.id.level_creation, R.id.str_creation, R.id.dex_creation, R.id.con_creation,
                R.id.int_creation, R.id.wis_creation, R.id.cha_creation};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) creation.findViewById(ids[i])).setText(fields[i]);
        }
        creation.findViewById(R.id.create_character_button).performClick();
        return Online.next(creation, DisplayCharactersList.class);
    }

    /**
     * Builds one player's JSON with the name also as its id, race Elf, class Rogue, a single Bite
     * attack and an empty info_tab; the name is inserted unescaped.
     */
    private static String player(String name) {
        return "{\"character_name\":\"" + name + "\",\"character_race\":\"Elf\",\"character_class\":\"Rogue\","
                + "\"unique_character_id\":\"" + name + "\",\"attack_buttons\":[\"Bite, 1, 4, Piercing, 5, false, str\"],\"info_tab\":[]}";
    }

    /**
     * save("Ann", "Bo") writes "[{...Ann...},{...Bo...}]"; commit writes synchronously, so the
     * next list read sees it.
     */
    private static void save(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "[" : ",").append(player(name));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("shared preferences", Context.MODE_PRIVATE).edit()
                .putString("character_list", list + "]").commit();
    }

    /** A turn order from the PC: Bo's entry has the turn or the other one has. */
    private static String turnOrder(boolean bo_turn, String other_name) {
        // Bo's entry takes bo_turn and the other entry the opposite value, so exactly one of the
        // two has the turn.
        return "{\"action\":\"Update Turn Order\",\"turnOrderCharacters\":[{\"name\":\"Bo\",\"turn\":" + bo_turn
                + ",\"unique_character_id\":\"Bo\",\"player\":true},{\"name\":\"" + other_name + "\",\"turn\":"
                + !bo_turn + ",\"unique_character_id\":\"Other\"}]}";
    }

    private static LinearLayout characters(DisplayCharactersList list) {
        return list.findViewById(R.id.character_layout);
    }

    /**
     * Collects each character button's text in display order.
     */
    private static List<String> names(DisplayCharactersList list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < characters(list).getChildCount(); i++) {
            names.add(((Button) characters(list).getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Selects the sheet's tab and returns its view. */
    private static View tab(PlayerCharacterSheet sheet, int position) {
        ((TabLayout) sheet.findViewById(R.id.tablayout_sheet)).getTabAt(position).select();
        // Idling after select lets the pager attach the page; the tag follows
        // FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form.
        idle();
        return sheet.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_sheet + ":" + position).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String shown(View tab1) {
        return text(tab1, R.id.character_race_text) + " " + text(tab1, R.id.character_class_text) + " " + text(tab1, R.id.character_level_text);
    }

    private static AlertDialog dialog(FragmentActivity activity, String tag) {
        // Idling first lets the just-shown DialogFragment be added before it is looked up by tag.
        idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static AlertDialog raceClassLevel(PlayerCharacterSheet sheet, View tab1) {
        tab1.findViewById(R.id.race_class_level_button).performClick();
        return dialog(sheet, "race_class_level_dialog");
    }

    private static void press(AlertDialog dialog) {
        // Idling after the positive click lets the sheet apply the dialog's result before the
        // assertions.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void setSpeed(PlayerCharacterSheet sheet, Button move, String speed) {
        // A long press, not a tap, opens the speed dialog.
        move.performLongClick();
        AlertDialog dialog = dialog(sheet, "speed_dialog");
        ((EditText) dialog.findViewById(R.id.speed_dialog)).setText(speed);
        press(dialog);
    }

    /** Adds "Bite": 2d6 piercing, STR, proficient. */
    private static void addBite(PlayerCharacterSheet sheet, LinearLayout attacks) {
        ((View) attacks.getParent().getParent()).findViewById(R.id.new_attack_button).performClick();
        // The new-attack button sits in the attack list's grandparent view; index 1 in both
        // dropdowns selects the dice count and die type.
        AlertDialog dialog = dialog(sheet, "new_attack_dialog");
        ((EditText) dialog.findViewById(R.id.attack_name_dialog)).setText("Bite");
        ((EditText) dialog.findViewById(R.id.damage_type_dialog)).setText("Piercing");
        ((Spinner) dialog.findViewById(R.id.damage_num_dice)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.type_dice)).setSelection(1);
        // Chooses STR as the attack's modifier, then marks the attack proficient.
        dialog.findViewById(R.id.str_mod_chosen).performClick();
        dialog.findViewById(R.id.attack_proficient_button_dialog).performClick();
        press(dialog);
    }
}
