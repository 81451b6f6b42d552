/*
 * Runs a combat turn tracker over the encounter list held in GMScreen. One button sorts the
 * characters by initiative and starts round one, another advances the turn, and a left swipe
 * removes a character. GMScreen.turn_number indexes the character whose turn it is, and each NPC's
 * turn flag mirrors it for the adapter to draw. After a change, unless offline mode is on, the
 * handlers copy the list into GMScreen.turn_order_list and write it as JSON over
 * MainActivity.mBluetoothConnection. When online, an "updateTurns" local broadcast advances the
 * turn the same way, but only if it names the character that currently holds it.
 */
package com.landatec.gamingwizard.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.landatec.gamingwizard.GMScreen;
import com.landatec.gamingwizard.MainActivity;
import com.landatec.gamingwizard.NPC;
import com.landatec.gamingwizard.R;
import com.landatec.gamingwizard.RecyclerViewAdapter;
import com.landatec.gamingwizard.TurnOrderCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class tab3gm extends Fragment {

    private static final String TAG = "tab3gm";

    /**
     * Static, so every instance of this fragment shares the label from the latest view; the
     * receiver and both buttons set it to "Round N" whenever round_number changes.
     */
    public static TextView round_textview;
    /**
     * Static; replaced by initRecyclerView each time the view is created, and told to redraw after
     * every change to the encounter list.
     */
    public static RecyclerViewAdapter adapter;
    ImageButton next_turn;
    Button begin_combat;

    /**
     * Recomputed on every swipe: the flagged character, or turn_number when no character has the
     * turn.
     */
    int turn_position = -1;

    /**
     * The intent extra names a character by unique id, and the turn advances only if that
     * character is in the encounter and holds the turn right now. A missing extra gives a null
     * uid, which equalsIgnoreCase never matches, so nothing changes. Any exception is caught and
     * printed, so a bad message does not end the app.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String uid = intent.getStringExtra("theTurnUID");
                Log.d(TAG, "tab3gm UID of turn: " + uid);
                boolean character_in_encounter = false;
                for (NPC character_to_turn : GMScreen.encounter_selected.getNpcs_in_encounter()) {
                    // Check if the unique_id exists in our encounter
                    if (character_to_turn.getUnique_character_id().equalsIgnoreCase(uid)) {
                        character_in_encounter = true;
                        // Second level check that says if it is indeed a turn
                        if (character_to_turn.isTurn()) {
                            // Clears every flag first, so that after the step below exactly one
                            // character holds the turn.
                            for (int i = 0; i < GMScreen.encounter_selected.getNpcs_in_encounter().size(); i++) {
                                GMScreen.encounter_selected.getNpcs_in_encounter().get(i).setTurn(false);
                            }
                            // Go to next turn
                            GMScreen.turn_number++;
                            // Wraparound example: with 3 characters and turn_number 2, the
                            // increment gives 3, so the index resets to 0 and the next round
                            // begins.
                            if (GMScreen.turn_number >= GMScreen.encounter_selected.getNpcs_in_encounter().size()) {
                                GMScreen.turn_number = 0;
                                GMScreen.round_number++;
                                round_textview.setText("Round " + GMScreen.round_number);
                            }
                            // Set the new current character
                            if (!GMScreen.encounter_selected.getNpcs_in_encounter().isEmpty()) {
                                GMScreen.encounter_selected.getNpcs_in_encounter().get(GMScreen.turn_number).setTurn(true);
                            }

                            // Create turn order list
                            ArrayList<TurnOrderCharacter> turnOrderCharacters = new ArrayList<>();
                            GMScreen.turn_order_list.setAction("Update Turn Order");
                            for (NPC npc : GMScreen.encounter_selected.getNpcs_in_encounter()) {
                                // Each entry copies the name, initiative, turn flag, id, player
                                // flag and map coordinates from one NPC, in list order. The sent
                                // list therefore keeps this screen's order and current turn.
                                TurnOrderCharacter turnOrderCharacter = new TurnOrderCharacter("", 0, false, "", false, 0,0);
                                turnOrderCharacter.setName(npc.getName());
                                turnOrderCharacter.setInitiative(npc.getInitiative());
                                turnOrderCharacter.setTurn(npc.isTurn());
                                turnOrderCharacter.setUnique_character_id(npc.getUnique_character_id());
                                turnOrderCharacter.setPlayer(npc.isPlayer());
                                turnOrderCharacter.setCharacter_x_coordinate(npc.getCharacter_x_coordinate());
                                turnOrderCharacter.setCharacter_y_coordinate(npc.getCharacter_y_coordinate());
                                turnOrderCharacters.add(turnOrderCharacter);
                            }
                            GMScreen.turn_order_list.setTurnOrderCharacters(turnOrderCharacters);

                            // Encode and send gson of turn order list
                            Gson gson = new Gson();
                            // Serializes the whole shared turn_order_list, including the action
                            // string set above. There is no offline check on this path because the
                            // receiver is only registered when online.
                            String json = gson.toJson(GMScreen.turn_order_list);
                            Log.d(TAG, "Changed Turn");
                            MainActivity.mBluetoothConnection.write(json.getBytes());
                            adapter.notifyDataSetChanged();
                        } else {
                            Log.d(TAG, "It is not this character's turn. This should not happen");
                        }
                    }
                }
                Log.d(TAG, "character_in_encounter: " + character_in_encounter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initRecyclerView runs before the buttons are wired, so adapter is already set when any
        // handler calls notifyDataSetChanged.
        View view = inflater.inflate(R.layout.gm_tab_3_turn, container, false);
        initRecyclerView(view);

        round_textview = view.findViewById(R.id.round_textview);
        round_textview.setText("Round " + GMScreen.round_number);

        begin_combat = view.findViewById(R.id.begin_combat);
        begin_combat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sort list by initiative highest -> lowest
                Comparator<NPC> comparator = new Comparator<NPC>() {
                    @Override
                    public int compare(NPC o1, NPC o2) {
                        // The arguments are swapped to sort from highest to lowest: initiatives
                        // 12, 18 and 5 become 18, 12, 5. Collections.sort is stable, so tied
                        // characters keep their current relative order.
                        return Integer.compare(o2.getInitiative(), o1.getInitiative());
                    }
                };
                Collections.sort(GMScreen.encounter_selected.getNpcs_in_encounter(), comparator);
                // All npcs all turn off but first character
                if (!GMScreen.encounter_selected.getNpcs_in_encounter().isEmpty()) {
                    // After sorting, index 0 has the highest initiative, so it gets the turn to
                    // match turn_number 0 below.
                    GMScreen.encounter_selected.getNpcs_in_encounter().get(0).setTurn(true);
                }
                for (int i = 1; i < GMScreen.encounter_selected.getNpcs_in_encounter().size(); i++) {
                    GMScreen.encounter_selected.getNpcs_in_encounter().get(i).setTurn(false);
                }
                // Start it setup for round 1
                GMScreen.turn_number = 0;
                // Restarting here discards any previous round count, so pressing the button
                // mid-fight starts over at round 1.
                GMScreen.round_number = 1;
                round_textview.setText("Round " + GMScreen.round_number);

                // Create turn order list
                if (!MainActivity.offline_mode) {
                    ArrayList<TurnOrderCharacter> turnOrderCharacters = new ArrayList<>();
                    GMScreen.turn_order_list.setAction("Update Turn Order");
                    for (NPC npc : GMScreen.encounter_selected.getNpcs_in_encounter()) {
                        TurnOrderCharacter turnOrderCharacter = new TurnOrderCharacter("", 0, false, "", false, 0, 0);
                        turnOrderCharacter.setName(npc.getName());
                        turnOrderCharacter.setInitiative(npc.getInitiative());
                        turnOrderCharacter.setTurn(npc.isTurn());
                        turnOrderCharacter.setUnique_character_id(npc.getUnique_character_id());
                        turnOrderCharacter.setPlayer(npc.isPlayer());
                        turnOrderCharacter.setCharacter_x_coordinate(npc.getCharacter_x_coordinate());
                        turnOrderCharacter.setCharacter_y_coordinate(npc.getCharacter_y_coordinate());
                        turnOrderCharacters.add(turnOrderCharacter);
                    }
                    GMScreen.turn_order_list.setTurnOrderCharacters(turnOrderCharacters);

                    // Encode and send gson of turn order list
                    Gson gson = new Gson();
                    String json = gson.toJson(GMScreen.turn_order_list);
                    MainActivity.mBluetoothConnection.write(json.getBytes());
                }
                adapter.notifyDataSetChanged();
            }
        });

        next_turn = view.findViewById(R.id.next_turn);
        next_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove turn from current player
                for (int i = 0; i < GMScreen.encounter_selected.getNpcs_in_encounter().size(); i++) {
                    GMScreen.encounter_selected.getNpcs_in_encounter().get(i).setTurn(false);
                }
                // Go to next turn
                GMScreen.turn_number++;
                // With an empty encounter the increment gives 1, which is at least the size 0. The
                // index resets to 0 and the round count still goes up.
                if (GMScreen.turn_number >= GMScreen.encounter_selected.getNpcs_in_encounter().size()) {
                    GMScreen.turn_number = 0;
                    GMScreen.round_number++;
                    round_textview.setText("Round " + GMScreen.round_number);
                }
                // Set the new current character
                if (!GMScreen.encounter_selected.getNpcs_in_encounter().isEmpty()) {
                    // The isEmpty guard is needed because get(0) on an empty list would throw.
                    GMScreen.encounter_selected.getNpcs_in_encounter().get(GMScreen.turn_number).setTurn(true);
                }

                // Create turn order list
                if (!MainActivity.offline_mode) {
                    ArrayList<TurnOrderCharacter> turnOrderCharacters = new ArrayList<>();
                    GMScreen.turn_order_list.setAction("Update Turn Order");
                    for (NPC npc : GMScreen.encounter_selected.getNpcs_in_encounter()) {
                        TurnOrderCharacter turnOrderCharacter = new TurnOrderCharacter("", 0, false, "", false, 0,0);
                        turnOrderCharacter.setName(npc.getName());
                        turnOrderCharacter.setInitiative(npc.getInitiative());
                        turnOrderCharacter.setTurn(npc.isTurn());
                        turnOrderCharacter.setUnique_character_id(npc.getUnique_character_id());
                        turnOrderCharacter.setPlayer(npc.isPlayer());
                        turnOrderCharacter.setCharacter_x_coordinate(npc.getCharacter_x_coordinate());
                        turnOrderCharacter.setCharacter_y_coordinate(npc.getCharacter_y_coordinate());
                        turnOrderCharacters.add(turnOrderCharacter);
                    }
                    GMScreen.turn_order_list.setTurnOrderCharacters(turnOrderCharacters);

                    // Encode and send gson of turn order list
                    Gson gson = new Gson();
                    String json = gson.toJson(GMScreen.turn_order_list);
                    MainActivity.mBluetoothConnection.write(json.getBytes());
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Register the update turn broadcast receiver so we know when a player sent next turn
        if (!MainActivity.offline_mode) {
            // Registered here and unregistered in onDestroyView, so only a live view reacts to
            // turn broadcasts.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                    new IntentFilter("updateTurns"));
        }

        return view;
    }

    // The view registered the receiver, so it goes with the view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    // Used for NPC information recycler view code
    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.tab3gm_recyclerview);
        //Fill RecyclerViewAdapter with current list of NPCs
        adapter = new RecyclerViewAdapter(this.getContext(), GMScreen.encounter_selected.getNpcs_in_encounter());

        // Enable deleting characters from encounter by swiping
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        // The helper is attached before the adapter is set; the swipe callback reads positions
        // from the adapter.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    /**
     * Takes no drag directions and only left swipes, so rows can be removed but never reordered;
     * onMove returns false for the same reason.
     */
    ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // If character that was deleted was a player display a different message
            if (GMScreen.encounter_selected.getNpcs_in_encounter().get(viewHolder.getAdapterPosition()).isPlayer()) {
                Toast.makeText(getContext(), GMScreen.encounter_selected.getNpcs_in_encounter().get(viewHolder.getAdapterPosition()).getName() + " Defeated",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), GMScreen.encounter_selected.getNpcs_in_encounter().get(viewHolder.getAdapterPosition()).getName() + " Defeated\nExp Given: " +
                                GMScreen.encounter_selected.getNpcs_in_encounter().get(viewHolder.getAdapterPosition()).getExp_given(),
                        Toast.LENGTH_LONG).show();
            }


            // Find the current turn position
            turn_position = GMScreen.turn_number;
            // The last flagged index wins. When no character has the turn, because the current one
            // was swiped away, turn_number still sits just before the character that follows it.
            for (int i = 0; i < GMScreen.encounter_selected.getNpcs_in_encounter().size(); i++) {
                if (GMScreen.encounter_selected.getNpcs_in_encounter().get(i).isTurn()) {
                    turn_position = i;
                }
            }
            // We need to determine if this deleted character was below current turn or above
            if (viewHolder.getAdapterPosition() <= turn_position) {
                // This is a character above current turn so reduce current turn position
                GMScreen.turn_number--;
            }
            // Removal comes after the adjustment, because the comparison above uses positions from
            // before the list shifts.
            GMScreen.encounter_selected.getNpcs_in_encounter().remove(viewHolder.getAdapterPosition());

            // Create turn order list
            if (!MainActivity.offline_mode) {
                ArrayList<TurnOrderCharacter> turnOrderCharacters = new ArrayList<>();
                GMScreen.turn_order_list.setAction("Update Turn Order");
                for (NPC npc : GMScreen.encounter_selected.getNpcs_in_encounter()) {
                    TurnOrderCharacter turnOrderCharacter = new TurnOrderCharacter("", 0, false, "", false, 0,0);
                    turnOrderCharacter.setName(npc.getName());
                    turnOrderCharacter.setInitiative(npc.getInitiative());
                    turnOrderCharacter.setTurn(npc.isTurn());
                    turnOrderCharacter.setUnique_character_id(npc.getUnique_character_id());
                    turnOrderCharacter.setPlayer(npc.isPlayer());
                    turnOrderCharacter.setCharacter_x_coordinate(npc.getCharacter_x_coordinate());
                    turnOrderCharacter.setCharacter_y_coordinate(npc.getCharacter_y_coordinate());
                    turnOrderCharacters.add(turnOrderCharacter);
                }
                GMScreen.turn_order_list.setTurnOrderCharacters(turnOrderCharacters);

                // Encode and send gson of turn order list
                Gson gson = new Gson();
                String json = gson.toJson(GMScreen.turn_order_list);
                MainActivity.mBluetoothConnection.write(json.getBytes());
            }

            // Redraws every row because each index after the removed one has shifted down by one.
            adapter.notifyDataSetChanged();
        }
    };
}
