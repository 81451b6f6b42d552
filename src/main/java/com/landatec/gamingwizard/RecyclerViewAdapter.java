package com.landatec.gamingwizard;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The turn order: one row per character of the selected encounter, with its name, its initiative
 * (typed in here, read by Begin Combat) and a mark while it is its turn. A tap opens EnemyInfo.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<NPC> mCharacters;

    public RecyclerViewAdapter(Context context, ArrayList<NPC> characters) {
        mContext = context;
        mCharacters = characters;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.turn_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EnemyInfo reads the character by this position in the selected encounter
                Intent intent = new Intent(mContext, EnemyInfo.class);
                intent.putExtra("position", Integer.toString(holder.getAdapterPosition()));
                mContext.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The character is set before the text, so the watcher writes to the row's own character
        holder.character = mCharacters.get(position);
        holder.character_name.setText(holder.character.getName());
        holder.character_initiative.setText(Integer.toString(holder.character.getInitiative()));
        holder.turn_mark.setVisibility(holder.character.isTurn() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mCharacters.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        NPC character;
        TextView character_name, turn_mark;
        EditText character_initiative;

        public ViewHolder(View itemView) {
            super(itemView);
            character_name = itemView.findViewById(R.id.character_name);
            turn_mark = itemView.findViewById(R.id.turn_mark);
            character_initiative = itemView.findViewById(R.id.character_initiative);
            character_initiative.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A blank field counts as initiative 0
                    if (s.toString().equalsIgnoreCase("")) {
                        character.setInitiative(0);
                    } else {
                        character.setInitiative(Integer.parseInt(s.toString()));
                    }
                }
            });
        }
    }
}
