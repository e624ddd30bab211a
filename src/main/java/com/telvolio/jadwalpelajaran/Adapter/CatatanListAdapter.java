/*
 * Shows a list of notes in a RecyclerView and lets each row delete or edit its note. Callers fill
 * the adapter through addAll, clear or remove. Each of these changes catatanList first and then
 * sends a single-item change notice, so only the affected rows are redrawn. onBindViewHolder
 * copies one Catatan into a row's views and wires its two buttons. Delete asks for confirmation in
 * a custom dialog, runs a DELETE on the catatan table by the note's code and then drops the note
 * from the list. Edit opens InputCatatanActivity with the note's fields as extras.
 */
package com.telvolio.jadwalpelajaran.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.InputCatatanActivity;
import com.telvolio.jadwalpelajaran.Model.Catatan;
import com.telvolio.jadwalpelajaran.R;

import java.util.ArrayList;
import java.util.List;

public class CatatanListAdapter extends RecyclerView.Adapter<CatatanListAdapter.CatatanViewHolder> {


    /**
     * Assigned only when an edit button is clicked, from the clicked row's context.
     */
    private Activity myContext;

    /**
     * Display order of the rows: adapter position n is always index n of this list, which every
     * notify call below depends on.
     */
    private List<Catatan> catatanList = new ArrayList<>();
    DataHelper dbHelper;

    /**
     * Looks up each row view once, when the holder is created, so binding only sets values. It
     * also keeps the row's context, which the dialog, toast and edit intent need.
     */
    static class CatatanViewHolder extends RecyclerView.ViewHolder {

        TextView kd_catatan;
        TextView judul;
        TextView kd_pelajaran;
        TextView nama_pelajaran;
        TextView tanggal;
        TextView waktu;
        TextView deskripsi;
        TextView alaram;
        ImageView imagealaram;
        ImageButton catatanEditButton;
        ImageButton catatanHapusButton;

        Context context;

        public CatatanViewHolder(View catatanView) {
            super(catatanView);
            this.kd_catatan = (TextView) catatanView.findViewById(R.id.kd_catatan);
            this.judul = (TextView) catatanView.findViewById(R.id.JudulCatatan);
            this.kd_pelajaran = (TextView) catatanView.findViewById(R.id.kd_pelajaran);
            this.nama_pelajaran = (TextView) catatanView.findViewById(R.id.nama_pelajaran);
            this.tanggal = (TextView) catatanView.findViewById(R.id.Tanggal);
            this.waktu = (TextView) catatanView.findViewById(R.id.Waktu);
            this.deskripsi = (TextView) catatanView.findViewById(R.id.Deskripsi);
            this.alaram = (TextView) catatanView.findViewById(R.id.alarm);
            this.catatanEditButton = (ImageButton) catatanView.findViewById(R.id.cmdEdit);
            this.catatanHapusButton = (ImageButton) catatanView.findViewById(R.id.cmdHapus);
            this.imagealaram = (ImageView) catatanView.findViewById(R.id.NotifCatatan);
            context = catatanView.getContext();

        }
    }

    /**
     * Appends at the end and notifies that last index. For example, a list of 2 grows to 3 and
     * position 2 is announced as inserted.
     */
    private void add(Catatan catatan) {
        catatanList.add(catatan);
        notifyItemInserted(catatanList.size() - 1);
    }

    /**
     * Adds items one at a time, so the RecyclerView receives one insert notice per item in input
     * order. An empty input list changes nothing.
     */
    public void addAll(List<Catatan> catatanList) {
        for (Catatan catatan : catatanList) {
            add(catatan);
        }
    }

    /**
     * Finds the item with indexOf, which relies on Catatan's equals, and notifies its old
     * position. An item that is not in the list gives -1 and is ignored.
     */
    public void remove(Catatan catatan) {
        int position = catatanList.indexOf(catatan);
        if (position > -1) {
            catatanList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Always removes the head, so each pass announces a removal at position 0. A list of 3 gets
     * three removals at 0 and ends empty.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public Catatan getItem(int position) {
        return catatanList.get(position);
    }

    @Override
    public CatatanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View catatanView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_catatan, parent, false);
        CatatanViewHolder catatanViewHolder = new CatatanViewHolder(catatanView);
        return catatanViewHolder;
    }

    @Override
    public void onBindViewHolder(final CatatanViewHolder holder, final int position) {

        // A fresh DataHelper is created on every bind from the row's context. The delete handler
        // below uses it through the shared field.
        dbHelper = new DataHelper(holder.context);
        final Catatan catatan = catatanList.get(position);
        holder.kd_catatan.setText(Integer.toString(catatan.getKode()));
        holder.judul.setText(catatan.getJudul());
       holder.kd_pelajaran.setText(Integer.toString(catatan.getKd_pelajaran()));
        holder.nama_pelajaran.setText(catatan.getNama_pelajaran());
        holder.tanggal.setText(catatan.getTanggal());
        holder.waktu.setText(catatan.getWaktu());
        holder.deskripsi.setText(catatan.getDeskripsi());
        holder.alaram.setText(catatan.getAlaram());
        // Shows the "on" icon only when the bound alarm text is "1". Any other value, including
        // empty, shows the "off" icon.
        if (holder.alaram.getText().equals("1")){
            holder.imagealaram.setBackgroundResource(R.drawable.ic_notifications_on);
        }
        else  {
            holder.imagealaram.setBackgroundResource(R.drawable.ic_notifications_off);
        }



        // The handlers capture the Catatan object rather than the position, so a click still acts
        // on the right note after earlier rows have moved.
        holder.catatanHapusButton.setOnClickListener(new View.OnClickListener() {
            // Custom Dialog
            public void onClick(View view) {
                final Dialog dialog = new Dialog(holder.context, R.style.Theme_CustomDialog);
                dialog.setContentView(R.layout.layout_customdialog);
                dialog.setTitle("Konfirmasi");
                // konfigurasi teks
                TextView text = (TextView) dialog.findViewById(R.id.tv_desc);
                text.setText("Yakin akan menghapus data?");
                // konfigurasi icon
                ImageView image = (ImageView) dialog.findViewById(R.id.iv_icon);
                image.setImageResource(R.drawable.help);
                // ketika YES diklik
                Button dialogButton = (Button) dialog.findViewById(R.id.btnYes);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The note's code identifies the database row to delete.
                        Integer id = catatan.getKode();
                        // The row disappears from the list only after this statement returns, so
                        // if execSQL throws, the list still shows the note.
                        dbHelper.getReadableDatabase().execSQL("Delete From catatan where kd_catatan = " +id);
                        dbHelper.close();
                        // Removes by object, since the row's position may have shifted after the
                        // bind that created this listener.
                        remove(catatan);

                        // Notify the Toast
                        Toast.makeText(holder.context, "Data berhasil dihapus", Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                    }
                });
                // ketika NO diklik
                Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Dismiss the dialog
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        holder.catatanEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Marks the launch as an edit with TOMBOL set to EDIT and passes every displayed
                // field of the note as an extra.
                Intent i = new Intent(holder.context, InputCatatanActivity.class);
                i.putExtra("TOMBOL", "EDIT");
                i.putExtra("KODE_CATATAN", catatan.getKode());
                i.putExtra("KODE_PELAJARAN", catatan.getKd_pelajaran());
                i.putExtra("NAMA_PELAJARAN ", catatan.getNama_pelajaran());
                i.putExtra("JUDUL", catatan.getJudul());
                i.putExtra("TANGGAL", catatan.getTanggal());
                i.putExtra("WAKTU", catatan.getWaktu());
                i.putExtra("DESKRIPSI", catatan.getDeskripsi());

                // The row's context must be an Activity, otherwise this cast throws
                // ClassCastException.
                myContext = (Activity) holder.context;
                myContext.startActivity(i);
            }
        });

    }


    /**
     * Returns the index of the first spinner item whose text matches myString, ignoring case, or 0
     * when none matches. For items "Senin", "Selasa", the string "selasa" gives 1 and "Minggu"
     * gives 0.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return catatanList.size();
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
