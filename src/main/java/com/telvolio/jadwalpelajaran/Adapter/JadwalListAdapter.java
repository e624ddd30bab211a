/*
 * Read-only RecyclerView adapter that shows schedule entries (InputJadwal) with day, subject, room
 * and start and end times, using the list_item_lihat_jadwal row layout. It keeps the same add,
 * addAll, remove and clear bookkeeping as the editable schedule adapter, but it binds no buttons
 * and touches no database.
 */
package com.telvolio.jadwalpelajaran.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolio.jadwalpelajaran.Model.InputJadwal;
import com.telvolio.jadwalpelajaran.R;

import java.util.ArrayList;
import java.util.List;

public class JadwalListAdapter extends RecyclerView.Adapter<JadwalListAdapter.InputJadwalViewHolder> {

    /**
     * Position n in the view is index n in this list, so every change here is followed by the
     * matching notify call.
     */
    private List<InputJadwal> inputjadwalList = new ArrayList<>();

    static class InputJadwalViewHolder extends RecyclerView.ViewHolder {

        TextView inputjadwalKode;
        TextView inputjadwalHari;
        TextView inputjadwalNamaPelajaran;
        TextView inputjadwalNamaRuang;
        TextView inputjadwalJamMulai;
        TextView inputjadwalJamSelesai;
        Context context;

        public InputJadwalViewHolder(View inputjadwalView) {
            super(inputjadwalView);
            this.inputjadwalHari = (TextView) inputjadwalView.findViewById(R.id.Hari);
            this.inputjadwalNamaPelajaran = (TextView) inputjadwalView.findViewById(R.id.NamaPelajaran);
            this.inputjadwalNamaRuang = (TextView) inputjadwalView.findViewById(R.id.Ruang);
            this.inputjadwalJamMulai = (TextView) inputjadwalView.findViewById(R.id.JamMulai);
            this.inputjadwalJamSelesai = (TextView) inputjadwalView.findViewById(R.id.JamSelesai);
            context = inputjadwalView.getContext();

        }
    }

    /**
     * Appends and notifies the new last index. A list of 0 becomes 1 and position 0 is announced.
     */
    private void add(InputJadwal inputJadwal) {
        inputjadwalList.add(inputJadwal);
        notifyItemInserted(inputjadwalList.size() - 1);
    }

    public void addAll(List<InputJadwal> inputjadwalList) {
        for (InputJadwal inputJadwal : inputjadwalList) {
            add(inputJadwal);
        }
    }

    /**
     * Uses InputJadwal's equals through indexOf. An entry that is absent gives -1 and is ignored.
     */
    public void remove(InputJadwal inputJadwal) {
        int position = inputjadwalList.indexOf(inputJadwal);
        if (position > -1) {
            inputjadwalList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Always removes the head until the list is empty, announcing each removal at position 0.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    public InputJadwal getItem(int position) {
        return inputjadwalList.get(position);
    }
    @Override
    public InputJadwalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inputjadwalView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_lihat_jadwal, parent, false);
            InputJadwalViewHolder inputJadwalViewHolder = new InputJadwalViewHolder(inputjadwalView);
            return inputJadwalViewHolder;
    }

    @Override
    public void onBindViewHolder(InputJadwalViewHolder holder,final int position) {

        // Only the five text fields are copied. Nothing here reacts to clicks.
        final InputJadwal inputJadwal = inputjadwalList.get(position);
        holder.inputjadwalHari.setText(inputJadwal.getHari());
        holder.inputjadwalNamaPelajaran.setText(inputJadwal.getNamaPelajaran());
        holder.inputjadwalNamaRuang.setText(inputJadwal.getNamaRuang());
        holder.inputjadwalJamMulai.setText(inputJadwal.getJamMulai());
        holder.inputjadwalJamSelesai.setText(inputJadwal.getJamSelesai());

    }

    @Override
    public int getItemCount() {
        return inputjadwalList.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


}
