/*
 * Lists schedule entries (InputJadwal) in a RecyclerView placed on a screen that also holds the
 * schedule input form, and lets each row be deleted or loaded into that form. Changes go to
 * inputjadwalList first and are then announced with single-item notifications. Delete asks for
 * confirmation through the custom dialog, runs a DELETE on the jadwal table by the entry's code,
 * and then removes the row. Edit writes nothing to the database. It copies the entry into the
 * hosting FragmentActivity's spinners, time buttons and code field, and relies on those view ids
 * being present in that activity.
 */
package com.telvolio.jadwalpelajaran.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Model.InputJadwal;
import com.telvolio.jadwalpelajaran.R;

import java.util.ArrayList;
import java.util.List;

public class InputJadwalListAdapter extends RecyclerView.Adapter<InputJadwalListAdapter.InputJadwalViewHolder> {
    /**
     * Assigned when an edit button is clicked. It is the activity whose form gets filled.
     */
    private FragmentActivity myContext;
    /**
     * Row order: adapter position n is always index n here, which the notify calls rely on.
     */
    private List<InputJadwal> inputjadwalList = new ArrayList<>();
    DataHelper dbHelper;

    /**
     * Holds one row's views, found once at creation, plus the row's context for the dialog, toast
     * and form lookups.
     */
    static class InputJadwalViewHolder extends RecyclerView.ViewHolder {

        TextView inputjadwalKode;
        TextView inputjadwalHari;
        TextView inputjadwalNamaPelajaran;
        TextView inputjadwalNamaRuang;
        TextView inputjadwalJamMulai;
        TextView inputjadwalJamSelesai;
        ImageButton inputjadwalEditButton;
        ImageButton inputjadwalHapusButton;

        Context context;

        public InputJadwalViewHolder(View inputjadwalView) {
            super(inputjadwalView);
            this.inputjadwalKode = (TextView) inputjadwalView.findViewById(R.id.KdJadwal);
            this.inputjadwalHari = (TextView) inputjadwalView.findViewById(R.id.Hari);
            this.inputjadwalNamaPelajaran = (TextView) inputjadwalView.findViewById(R.id.NamaPelajaran);
            this.inputjadwalNamaRuang = (TextView) inputjadwalView.findViewById(R.id.Ruang);
            this.inputjadwalJamMulai = (TextView) inputjadwalView.findViewById(R.id.JamMulai);
            this.inputjadwalJamSelesai = (TextView) inputjadwalView.findViewById(R.id.JamSelesai);
            this.inputjadwalEditButton = (ImageButton) inputjadwalView.findViewById(R.id.cmdEdit);
            this.inputjadwalHapusButton = (ImageButton) inputjadwalView.findViewById(R.id.cmdHapus);
           context = inputjadwalView.getContext();

        }
    }

    /**
     * Appends at the end and notifies that index. For example, adding to 4 items notifies position
     * 4.
     */
    private void add(InputJadwal inputJadwal) {
        inputjadwalList.add(inputJadwal);
        notifyItemInserted(inputjadwalList.size() - 1);
    }

    /**
     * One insert notice per item, in input order. An empty list changes nothing.
     */
    public void addAll(List<InputJadwal> inputjadwalList) {
        for (InputJadwal inputJadwal : inputjadwalList) {
            add(inputJadwal);
        }
    }

    /**
     * Locates the entry with indexOf, using InputJadwal's equals. An entry that is not in the list
     * gives -1 and nothing happens.
     */
    public void remove(InputJadwal inputJadwal) {
        int position = inputjadwalList.indexOf(inputJadwal);
        if (position > -1) {
            inputjadwalList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Repeatedly removes position 0 until the list is empty. Five items produce five removal
     * notices at 0.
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
                .inflate(R.layout.list_item_jadwal, parent, false);
        InputJadwalViewHolder inputJadwalViewHolder = new InputJadwalViewHolder(inputjadwalView);
        return inputJadwalViewHolder;
    }

    @Override
    public void onBindViewHolder(final InputJadwalViewHolder holder,final int position) {

        // The listeners below capture this object, not the position, so they stay tied to the
        // entry even if rows shift.
        final InputJadwal inputJadwal = inputjadwalList.get(position);
        // Rebuilt on every bind from the row's context. The delete handler uses it through the
        // field.
        dbHelper = new DataHelper(holder.context);
        holder.inputjadwalHari.setText(inputJadwal.getHari());
        holder.inputjadwalNamaPelajaran.setText(inputJadwal.getNamaPelajaran());
        holder.inputjadwalNamaRuang.setText(inputJadwal.getNamaRuang());
        holder.inputjadwalJamMulai.setText(inputJadwal.getJamMulai());
        holder.inputjadwalJamSelesai.setText(inputJadwal.getJamSelesai());
        // The code is an int, so it is converted to text before display.
        holder.inputjadwalKode.setText(Integer.toString(inputJadwal.getKode()));
        // Opens a themed confirmation dialog. Only the Yes button touches the database.
        holder.inputjadwalHapusButton.setOnClickListener(new View.OnClickListener() {
            // Custom Dialog
            @Override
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
                    @Override
                    public void onClick(View v) {
                        // The schedule's code picks the jadwal row to delete.
                        Integer jadwal = inputJadwal.getKode();
                        // The row leaves the list only after this returns, so a failing statement
                        // leaves the entry shown.
                        dbHelper.getReadableDatabase().execSQL("Delete From jadwal where kd_jadwal= " +jadwal);
                        dbHelper.close();
                        // Removes by object, because this entry's position may have changed since
                        // the bind.
                        remove(inputJadwal);

                        // Notify the Toast
                        Toast.makeText(holder.context, "Data berhasil dihapus", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                // ketika NO diklik
                Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismiss the dialog
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // The row's context must be a FragmentActivity, and that activity must contain every view
        // id used below. Otherwise the cast or a null lookup throws.
        holder.inputjadwalEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                myContext = (FragmentActivity) holder.context;
                // Fill the input form of the hosting activity with this schedule for editing
                ((Button) myContext.findViewById(R.id.cmdStopAlarm)).setText("EDIT");
                Spinner spinnerHari = (Spinner) myContext.findViewById(R.id.spHari);
                spinnerHari.setSelection(getIndex(spinnerHari, inputJadwal.getHari()));
                Spinner spinnerPelajaran = (Spinner) myContext.findViewById(R.id.spPelajaranCatatan);
                spinnerPelajaran.setSelection(getIndex(spinnerPelajaran, inputJadwal.getNamaPelajaran()));
                Spinner spinnerRuang = (Spinner) myContext.findViewById(R.id.spRuang);
                spinnerRuang.setSelection(getIndex(spinnerRuang, inputJadwal.getNamaRuang()));
                ((Button) myContext.findViewById(R.id.time_button1)).setText(inputJadwal.getJamMulai());
                ((Button) myContext.findViewById(R.id.time_button2)).setText(inputJadwal.getJamSelesai());
                ((EditText) myContext.findViewById(R.id.KdJadwal)).setText(String.valueOf(inputJadwal.getKode()));
            }
        });

    }
    /**
     * Linear search, case-insensitive, stopping at the first match. It falls back to 0 when
     * nothing matches. For items "Lab", "Kelas", the string "kelas" gives 1.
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
        // Row count equals the backing list size. An empty list shows no rows.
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
