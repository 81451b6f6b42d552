/*
 * Tests the game master screens under Robolectric: GMScreen's game, NPC, turn and info tabs and
 * the EnemyInfo screen opened from a turn row, reached offline through Offline Mode or online
 * through Online.join, each followed by Choose GM. The private helpers drive the UI: tab and
 * dialog run the main looper so fragment transactions finish, buttons and rows read what the
 * layouts show, select taps an encounter by name, laidOut forces a layout so the RecyclerView has
 * row views, and swipe calls tab3gm's swipe callback directly. GMScreen keeps its lists and
 * selected encounter in static fields that the tests read, and online tests check what pc received
 * or send it raw JSON.
 */
package com.landatec.gamingwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landatec.gamingwizard.main.tab3gm;
import com.landatec.gamingwizard.main.tab4gm;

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
import java.util.HashSet;
import java.util.List;

/** The game master's side, each from DisplayCharactersList's Choose GM. */
@RunWith(RobolectricTestRunner.class)
public class GmTest extends Online {
    /**
     * Offline, the example data gives three NPCs, three encounters and four players; a GM saved
     * under gm_offline replaces them on the next offline open; online, Choose GM reports to the PC
     * with the example NPCs.
     */
    @Test
    public void chooseGmOpensTheExamplesOrTheSavedGmAndTellsThePc() {
        GMScreen gm = offlineGm().get();
        List<NPC> pirates = GMScreen.encounters_list.get(0).getNpcs_in_encounter(); // Encounter 1: each its own id
        // Putting the three ids into a HashSet gives size 3 only when no two are equal.
        assertEquals(3, new HashSet<>(Arrays.asList(pirates.get(0).getUnique_character_id(), pirates.get(1).getUnique_character_id(),
                pirates.get(2).getUnique_character_id())).size());
        // NPC buttons read the name, two spaces, then CR: and the number.
        assertEquals(Arrays.asList("Adult White Dragon  CR:14", "Alpha Wolf  CR:3", "Pirate Captain  CR:5"), buttons(gm, R.id.linear_layout_npc));
        assertEquals(Arrays.asList("Encounter 1", "Encounter 2", "Encounter 3"), buttons(gm, R.id.encounters_list_linear_layout));
        List<String> players = new ArrayList<>();
        for (NPC player : GMScreen.players_list) {
            players.add(player.getName());
        }
        assertEquals(Arrays.asList("Player 1", "Player 2", "Player 3", "Player 4"), players);

        NPC goblin = new NPC("Goblin", 7, 7, 15, 30, 8, 14, 10, 10, 8, 8, 1, 50, new ArrayList<String>(), false, 0, false, "", 0, 0);
        GM saved = new GM("", "", 0, 0, new Encounter("None", new ArrayList<NPC>()), new ArrayList<String>(), new ArrayList<String>(),
                new ArrayList<>(Arrays.asList(goblin)), new ArrayList<NPC>(), new ArrayList<Encounter>());
        // commit writes at once, unlike apply, so the GMScreen opened next reads the saved GM.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared preferences", Context.MODE_PRIVATE).edit()
                .putString("gm_offline", new Gson().toJson(saved)).commit();
        gm = offlineGm().get();
        assertEquals(Arrays.asList("Goblin  CR:1"), buttons(gm, R.id.linear_layout_npc));
        // The saved GM has no encounters, and none of the examples are added back.
        assertEquals(new ArrayList<String>(), buttons(gm, R.id.encounters_list_linear_layout));

        chooseGm(Online.join());
        Online.idleUntil(() -> pc.received("GM selected").size() == 1);
        // Three NPCs rather than the single Goblin, so the online GM does not load the offline
        // save.
        assertEquals(3, pc.received("GM selected").get(0).getAsJsonArray("npcs_list").size());
    }

    /**
     * Opens the encounter list, adds one encounter through the dialog and rejects an empty one,
     * then shows the new one in the turn tab and deletes it with a long press.
     */
    @Test
    public void gameTabMakesSelectsAndDeletesEncounters() {
        GMScreen gm = offlineGm().get();
        Button toggle = gm.findViewById(R.id.encounters_list_toggle);
        toggle.performClick();
        assertEquals(View.VISIBLE, gm.findViewById(R.id.encounters_scrollview).getVisibility());
        assertEquals("Close Encounter List", toggle.getText().toString());
        // With no encounter selected yet, the turn list has no rows.
        assertEquals(new ArrayList<String>(), rows(gm));

        gm.findViewById(R.id.new_encounter_button).performClick();
        AlertDialog dialog = dialog(gm, "new_encounter_dialog");
        ((TextView) dialog.findViewById(R.id.encounter_dialog_name)).setText("Ambush");
        ((Spinner) dialog.findViewById(R.id.npc_dialog1)).setSelection(3);
        ((Spinner) dialog.findViewById(R.id.npc_dialog2)).setSelection(2);
        ok(dialog);
        // The new encounter goes to the top of the list, above the three examples.
        assertEquals(Arrays.asList("Ambush", "Encounter 1", "Encounter 2", "Encounter 3"), buttons(gm, R.id.encounters_list_linear_layout));
        gm.findViewById(R.id.new_encounter_button).performClick();
        ok(dialog(gm, "new_encounter_dialog"));
        assertEquals("Encounters must have at least one NPC", ShadowToast.getTextOfLatestToast());
        // The rejected dialog added nothing, so the count stays at four.
        assertEquals(4, GMScreen.encounters_list.size());

        select(gm, "Ambush");
        // Tab index 2 shows the turn list; its rows are the two chosen NPCs followed by all four
        // players.
        tab(gm, 2);
        assertEquals(Arrays.asList("Alpha Wolf", "Pirate Captain", "Player 1", "Player 2", "Player 3", "Player 4"), rows(gm));
        ((LinearLayout) gm.findViewById(R.id.encounters_list_linear_layout)).getChildAt(0).performLongClick();
        // The long press on the first button, Ambush, removed it from both the screen and
        // encounters_list.
        assertEquals(Arrays.asList("Encounter 1", "Encounter 2", "Encounter 3"), buttons(gm, R.id.encounters_list_linear_layout));
        assertEquals(3, GMScreen.encounters_list.size());
    }

    /**
     * Tab index 1 is the NPC tab: a number too large for an int is refused, a blank dialog adds an
     * NPC with default values, and its button toggles and deletes its info view.
     */
    @Test
    public void npcTabAddsTogglesAndDeletesNpcs() {
        GMScreen gm = offlineGm().get();
        tab(gm, 1);
        gm.findViewById(R.id.add_new_npc).performClick();
        AlertDialog dialog = dialog(gm, "new_npc_dialog");
        ((TextView) dialog.findViewById(R.id.npc_ac_dialog)).setText("99999999999"); // too large for an int
        ok(dialog);
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals(3, GMScreen.npcs_list.size());
        gm.findViewById(R.id.add_new_npc).performClick();
        // Left blank, every field takes its default: name no_name, AC 10, HP and current HP 8,
        // speed 30.
        ok(dialog(gm, "new_npc_dialog"));
        NPC added = GMScreen.npcs_list.get(2);
        assertEquals("no_name", added.getName());
        assertEquals(Arrays.asList(10, 8, 8, 30), Arrays.asList(added.getAc(), added.getHp(), added.getCurrent_hp(), added.getSpeed()));

        LinearLayout npcs = gm.findViewById(R.id.linear_layout_npc);
        // The button is tagged with the NPC itself and its info view with the NPC's string form
        // plus " info", which is how both are found here.
        Button button = npcs.findViewWithTag(added);
        assertEquals("no_name  CR:1", button.getText().toString());
        View info = npcs.findViewWithTag(added + " info");
        // Each tap flips the info view between VISIBLE and GONE.
        button.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        button.performClick();
        assertEquals(View.GONE, info.getVisibility());
        button.performLongClick();
        assertFalse(GMScreen.npcs_list.contains(added));
        assertEquals(3, buttons(gm, R.id.linear_layout_npc).size());
        // The long press also detached the info view from the layout, not only the button.
        assertNull(info.getParent());
    }

    /**
     * Types initiatives into the seven rows of Encounter 3 and checks the sort, the wrap into
     * round 2 and a swipe; then, online, checks that the PC's end-turn message moves the turn.
     */
    @Test
    public void turnTabSortsWrapsSwipesAndFollowsThePc() {
        GMScreen gm = offlineGm().get();
        select(gm, "Encounter 3");
        tab(gm, 2);
        int[] initiatives = {5, 20, 12, 3, 17, 1, 9};
        RecyclerView list = laidOut(gm);
        // Typing fires the row's TextWatcher in RecyclerViewAdapter, which stores the number on
        // that row's NPC for Begin Combat to read.
        for (int i = 0; i < initiatives.length; i++) {
            ((TextView) list.getChildAt(i).findViewById(R.id.character_initiative)).setText(Integer.toString(initiatives[i]));
        }
        // Begin Combat sorts highest first: Alpha Wolf 20, Player 2 17, Pirate Captain 12, Player
        // 4 9, Adult White Dragon 5, Player 1 3, Player 3 1.
        gm.findViewById(R.id.begin_combat).performClick();
        assertEquals(Arrays.asList(">Alpha Wolf", "Player 2", "Pirate Captain", "Player 4", "Adult White Dragon", "Player 1", "Player 3"), rows(gm));
        assertEquals("Round 1", tab3gm.round_textview.getText().toString());
        // Seven steps through seven characters bring the turn back to the top and start round 2.
        for (int i = 0; i < 7; i++) {
            gm.findViewById(R.id.next_turn).performClick();
        }
        assertEquals("Round 2", tab3gm.round_textview.getText().toString());
        assertEquals(">Alpha Wolf", rows(gm).get(0));
        // Swiping Player 2 away removes it and shows a defeat toast; the turn stays with Alpha
        // Wolf.
        swipe(gm, 1);
        assertEquals("Player 2 Defeated", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(">Alpha Wolf", "Pirate Captain", "Player 4", "Adult White Dragon", "Player 1", "Player 3"), rows(gm));
        select(gm, "Encounter 1");
        // Choosing another encounter resets the round count to 0.
        assertEquals("Round 0", tab3gm.round_textview.getText().toString());
        assertEquals(7, rows(gm).size());

        gm = chooseGm(Online.join()).get();
        select(gm, "Encounter 3");
        // Selecting an encounter online sends Encounter Selected to the PC.
        Online.idleUntil(() -> pc.received("Encounter Selected").size() == 1);
        tab(gm, 2);
        gm.findViewById(R.id.begin_combat).performClick();
        Online.idleUntil(() -> pc.received("Update Turn Order").size() == 1);
        JsonObject first = pc.received("Update Turn Order").get(0).getAsJsonArray("turnOrderCharacters").get(0).getAsJsonObject();
        assertTrue(first.get("turn").getAsBoolean());
        // The PC ends the first entry's turn by naming its unique id; the GM screen then sends a
        // second Update Turn Order with the turn on the next row.
        pc.send("{\"action\":\"GM End Character Turn\",\"unique_character_id\":\"" + first.get("unique_character_id").getAsString() + "\"}");
        Online.idleUntil(() -> pc.received("Update Turn Order").size() == 2);
        assertEquals(Arrays.asList("Adult White Dragon", ">Alpha Wolf", "Pirate Captain"), rows(gm));
    }

    /**
     * Online, messages from the PC move an NPC, report damage and replace the player list, and
     * destroying the screen unregisters both receivers.
     */
    @Test
    public void pcMessagesUpdateTheOnlineGmScreen() {
        ActivityController<GMScreen> controller = chooseGm(Online.join());
        GMScreen gm = controller.get();
        select(gm, "Encounter 1");
        pc.send("{\"action\":}"); // malformed: dropped, the next message still counts
        NPC first = GMScreen.encounter_selected.getNpcs_in_encounter().get(0);
        String id = "\"unique_character_id\":\"" + first.getUnique_character_id() + "\"";
        // The message names the first NPC of Encounter 1 by its unique id and sets its x to 4 and
        // its y to 7.
        pc.send("{\"action\":\"Update Character XY\"," + id + ",\"character_x_coordinate\":4,\"character_y_coordinate\":7}");
        Online.idleUntil(() -> first.getCharacter_x_coordinate() == 4);
        assertEquals(7, first.getCharacter_y_coordinate());
        pc.send("{\"action\":\"Character has been attacked\"," + id + ",\"damage_roll\":6}");
        // The toast names the NPC with that id: the first NPC of Encounter 1 is a Pirate Captain.
        Online.idleUntil(() -> "Pirate Captain has been dealt 6 damage".equals(ShadowToast.getTextOfLatestToast()));

        pc.send("{\"action\":\"Player List\",\"players\":[{\"character_name\":\"Aria\",\"unique_character_id\":\"aria-id\"}]}");
        // Players sent by the PC replace the four example players and are marked as players;
        // DisplayCharactersList's list is updated too.
        Online.idleUntil(() -> GMScreen.players_list.size() == 1);
        assertEquals("Aria", GMScreen.players_list.get(0).getName());
        assertTrue(GMScreen.players_list.get(0).isPlayer());
        assertEquals("Aria", DisplayCharactersList.player_list.get(0).getCharacter_name());

        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and position,
        // so this finds the turn tab at position 2.
        Fragment turn_tab = gm.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpagergm + ":2");
        controller.destroy();
        assertFalse(Online.registered(gm.mReceiver));
        // The turn tab's receiver is private, so it is read by reflection.
        assertFalse(Online.registered(ReflectionHelpers.<BroadcastReceiver>getField(turn_tab, "mReceiver")));
    }

    /**
     * Opens EnemyInfo for the first turn row after Begin Combat, saves edits, adds an attack and
     * checks that it rolls only while it is that NPC's turn.
     */
    @Test
    public void enemyInfoSavesEditsAndRollsAttacksOnlyOnItsTurn() {
        GMScreen gm = offlineGm().get();
        select(gm, "Encounter 1"); // three Pirate Captains and the four players
        gm.findViewById(R.id.begin_combat).performClick();
        EnemyInfo info = enemyInfo(gm, 0);
        ((TextView) info.findViewById(R.id.enemy_name)).setText("");
        TextView speed = info.findViewById(R.id.enemy_speed_info);
        speed.setText("12");
        info.findViewById(R.id.save_changes_to_enemy).performClick();
        NPC npc = GMScreen.encounter_selected.getNpcs_in_encounter().get(0);
        // A blank name is saved as No Name, and speed 12 rounds up to 15.
        assertEquals("No Name", npc.getName());
        assertEquals(15, npc.getSpeed());
        assertEquals("15", speed.getText().toString());
        assertEquals("Move 15ft.", ((Button) info.findViewById(R.id.move_enemy_info)).getText().toString());

        info.findViewById(R.id.new_enemy_attack_button).performClick();
        AlertDialog dialog = dialog(info, "new_enemy_attack_dialog");
        ((TextView) dialog.findViewById(R.id.new_enemy_attack_name)).setText("Slam");
        ok(dialog);
        LinearLayout attacks = info.findViewById(R.id.linear_enemy_info);
        assertEquals(3, attacks.getChildCount());
        // The new attack's view is found by the text it is tagged with.
        View slam = attacks.findViewWithTag("Slam, 1, 4, Bludgeoning, 5, null");
        slam.performClick();
        // On the NPC's turn a tap rolls and toasts damage from 1 to 4.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("You deal [1-4] Bludgeoning damage"));
        info.findViewById(R.id.end_turn_enemy_info).performClick();
        slam.performClick();
        assertEquals("It Is Not Your Turn", ShadowToast.getTextOfLatestToast());
        slam.performLongClick();
        // A long press removes the attack from the screen and from the NPC's list.
        assertEquals(2, attacks.getChildCount());
        assertEquals(2, npc.getNpc_attack_buttons().size());
    }

    /**
     * Offline notes outlive the screen; online, the PC's Save Game GM Info request is answered
     * with Save Game GM carrying the notes.
     */
    @Test
    public void infoTabNotesAreKeptOfflineAndSentToThePc() {
        ActivityController<GMScreen> offline = offlineGm();
        tab(offline.get(), 3);
        tab4gm.quests_save_text.setText("Find the map");
        // Pausing is enough: a new offline GMScreen opened afterwards shows the typed note.
        offline.pause();
        tab(offlineGm().get(), 3);
        assertEquals("Find the map", tab4gm.quests_save_text.getText().toString());

        GMScreen gm = chooseGm(Online.join()).get();
        tab(gm, 3);
        tab4gm.locations_save_text.setText("Harbor town");
        tab4gm.world_background_save_text.setText("Endless winter");
        pc.send("{\"action\":\"Save Game GM Info\"}");
        Online.idleUntil(() -> pc.received("Save Game GM").size() == 1);
        // Notes are sent in tab4gm's order: locations at index 0, world background at index 6.
        JsonArray notes = pc.received("Save Game GM").get(0).getAsJsonArray("info_tab_gm");
        assertEquals("Harbor town", notes.get(0).getAsString());
        assertEquals("Endless winter", notes.get(6).getAsString());
    }

    /**
     * Follows where the turn goes when rows before, at or after it are swiped, and how End Turn in
     * EnemyInfo wraps to the top and starts round 2.
     */
    @Test
    public void swipeBeforeOrAtTheTurnKeepsTheTurnOrderAndEndTurnWraps() {
        GMScreen gm = offlineGm().get();
        select(gm, "Encounter 3");
        gm.findViewById(R.id.begin_combat).performClick();
        // Two Next Turn steps move the turn from row 0 to row 2, Pirate Captain.
        gm.findViewById(R.id.next_turn).performClick();
        gm.findViewById(R.id.next_turn).performClick();
        swipe(gm, 0); // before the turn: Pirate Captain keeps it
        assertEquals(Arrays.asList("Alpha Wolf", ">Pirate Captain", "Player 1", "Player 2", "Player 3", "Player 4"), rows(gm));
        swipe(gm, 1); // at the turn: the next step goes to the one that followed
        gm.findViewById(R.id.next_turn).performClick();
        assertEquals(Arrays.asList("Alpha Wolf", ">Player 1", "Player 2", "Player 3", "Player 4"), rows(gm));
        // Row 4 is Player 4, after the turn holder, so only that row goes.
        swipe(gm, 4); // after the turn: nothing moves
        assertEquals(Arrays.asList("Alpha Wolf", ">Player 1", "Player 2", "Player 3"), rows(gm));

        gm.findViewById(R.id.next_turn).performClick();
        gm.findViewById(R.id.next_turn).performClick();
        // Two more steps put the turn on row 3, Player 3, the last row; its End Turn wraps to the
        // top.
        EnemyInfo last = enemyInfo(gm, 3);
        last.findViewById(R.id.end_turn_enemy_info).performClick();
        assertEquals(Arrays.asList(">Alpha Wolf", "Player 1", "Player 2", "Player 3"), rows(gm));
        assertEquals("Round 2", tab3gm.round_textview.getText().toString());
        gm.findViewById(R.id.next_turn).performClick();
        swipe(gm, 1); // at the turn, then one before the character that follows: the next step goes to that one
        swipe(gm, 0);
        gm.findViewById(R.id.next_turn).performClick();
        // Swiping Player 1 at the turn and then Alpha Wolf before it leaves only Player 2 and
        // Player 3, and the step lands on Player 2.
        assertEquals(Arrays.asList(">Player 2", "Player 3"), rows(gm));
    }

    /**
     * Saved speeds round up to a multiple of 5: 21 becomes 25 and 1 becomes 5, while 20 and 0
     * stay; a blank field saves 30 and an 11-digit number is refused with a toast.
     */
    @Test
    public void savedSpeedRoundsUpToFiveFeetAndBlankIsThirty() {
        GMScreen gm = offlineGm().get();
        select(gm, "Encounter 1");
        EnemyInfo info = enemyInfo(gm, 0);
        TextView speed = info.findViewById(R.id.enemy_speed_info);
        for (String[] typed : new String[][] {{"20", "20"}, {"21", "25"}, {"1", "5"}, {"0", "0"}, {"", "30"}}) {
            speed.setText(typed[0]);
            info.findViewById(R.id.save_changes_to_enemy).performClick();
            assertEquals(typed[1], speed.getText().toString());
        }
        speed.setText("99999999999");
        info.findViewById(R.id.save_changes_to_enemy).performClick();
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
    }

    /**
     * EnemyInfo shows Up in its action bar and names GMScreen as its parent, and GMScreen is
     * singleTop, so Up returns to the open GMScreen instead of making a new one.
     */
    @Test
    public void upFromEnemyInfoLeadsToTheGmScreenAlreadyOpen() throws Exception {
        GMScreen gm = offlineGm().get();
        select(gm, "Encounter 1");
        EnemyInfo info = enemyInfo(gm, 0);
        assertTrue((info.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Intent up = NavUtils.getParentActivityIntent(info);
        assertEquals(GMScreen.class.getName(), up.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.getPackageManager().getActivityInfo(up.getComponent(), 0).launchMode);
    }

    /** Offline: Offline Mode on MainActivity, then Choose GM. */
    private static ActivityController<GMScreen> offlineGm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.offline_mode_button).performClick();
        return chooseGm(Online.next(main, DisplayCharactersList.class));
    }

    private static ActivityController<GMScreen> chooseGm(DisplayCharactersList list) {
        list.findViewById(R.id.choose_gm_button).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Checks that the started intent targets GMScreen, then builds GMScreen from that same
        // intent so it gets whatever Choose GM put in it.
        assertEquals(GMScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GMScreen.class, intent).setup();
    }

    /** Taps the turn list's row. */
    private static EnemyInfo enemyInfo(GMScreen gm, int row) {
        // laidOut comes first so the row views exist to be tapped.
        laidOut(gm).getChildAt(row).performClick();
        return Online.next(gm, EnemyInfo.class);
    }

    private static void idle() {
        // Runs everything queued on the paused main looper, such as fragment transactions from
        // show or a tab change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tab(GMScreen gm, int position) {
        ((TabLayout) gm.findViewById(R.id.tablayout_gmscreen)).getTabAt(position).select();
        idle();
    }

    private static AlertDialog dialog(FragmentActivity activity, String tag) {
        // DialogFragment.show commits asynchronously, so without this idle the tag lookup could
        // find nothing.
        idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void ok(AlertDialog dialog) {
        // Taps the positive button and idles so whatever it posted has run before the test checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<String> buttons(GMScreen gm, int layout) {
        LinearLayout buttons = gm.findViewById(layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Only Buttons are counted, so the NPC info views that share linear_layout_npc are
            // skipped.
            if (buttons.getChildAt(i) instanceof Button) {
                texts.add(((Button) buttons.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    private static void select(GMScreen gm, String encounter) {
        LinearLayout buttons = gm.findViewById(R.id.encounters_list_linear_layout);
        // The position among the buttons is used as the child index; an unknown name gives -1,
        // getChildAt then returns null and performClick throws.
        buttons.getChildAt(buttons(gm, R.id.encounters_list_linear_layout).indexOf(encounter)).performClick();
        idle();
    }

    private static RecyclerView laidOut(GMScreen gm) {
        RecyclerView list = gm.findViewById(R.id.tab3gm_recyclerview);
        // A fixed 1000 by 3000 size is measured and laid out so the RecyclerView binds a view for
        // every row of these encounters.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The turn list's rows as shown: the name, after ">" on the character whose turn it is. */
    private static List<String> rows(GMScreen gm) {
        RecyclerView list = laidOut(gm);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without the turn have their mark INVISIBLE rather than GONE, so visibility
            // alone decides the ">".
            String mark = row.findViewById(R.id.turn_mark).getVisibility() == View.VISIBLE ? ">" : "";
            rows.add(mark + ((TextView) row.findViewById(R.id.character_name)).getText());
        }
        return rows;
    }

    /** A left swipe on a row, as tab3gm's ItemTouchHelper hands it over. */
    private static void swipe(GMScreen gm, int row) {
        for (Fragment tab : gm.getSupportFragmentManager().getFragments()) {
            if (tab instanceof tab3gm) {
                // itemTouchHelperCallback is private in tab3gm, so it is read by reflection and
                // handed the bound view holder of that adapter position with LEFT.
                ItemTouchHelper.SimpleCallback callback = ReflectionHelpers.getField(tab, "itemTouchHelperCallback");
                callback.onSwiped(laidOut(gm).findViewHolderForAdapterPosition(row), ItemTouchHelper.LEFT);
            }
        }
        idle();
    }
}
