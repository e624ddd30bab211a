/*
 * Lists Ruang items in a RecyclerView, each row showing a name and code with buttons to delete or
 * rename the room. Both buttons open a dialog; confirming writes to the SQLite ruang table and
 * then updates the in-memory list through remove or an append, each with its RecyclerView
 * notification. The list is the adapter's only source of rows, and add and remove are the methods
 * that keep it and the notifications in step. Every bind replaces the shared helper field and the
 * row's listeners.
 */
package com.telvolio.jadwalpelajaran.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Model.Ruang;
import com.telvolio.jadwalpelajaran.R;

import java.util.ArrayList;
import java.util.List;

public class RuangListAdapter extends RecyclerView.Adapter<RuangListAdapter.RuangViewHolder> {
    /**
     * Source of every row shown; changes made to it directly need a matching notify call so the
     * RecyclerView stays in step.
     */
    private List<Ruang> ruangList;
    private FragmentActivity myContext;
    /**
     * Reassigned on each bind; listeners read it at click time, so any row's handler uses whatever
     * helper the last bind created.
     */
    DataHelper dbHelper;

    public RuangListAdapter() {
        super();
        ruangList = new ArrayList<Ruang>();
    }
    /**
     * Notifies the index just filled, so a list of 5 reports notifyItemInserted(5).
     */
    private void add(Ruang r) {
        ruangList.add(r);
        notifyItemInserted(ruangList.size() - 1);
    }
    /**
     * Each item is inserted and notified separately; an empty input list leaves the adapter
     * unchanged.
     */
    public void addAll(List<Ruang> ruangs) {
        for (Ruang ruang : ruangs) {
            add(ruang);
        }
    }
    /**
     * indexOf compares with equals and returns -1 when absent, in which case nothing is removed or
     * notified.
     */
    public void remove(Ruang r) {
        int position = ruangList.indexOf(r);
        if (position > -1) {
            ruangList.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Drains from the front one item at a time so the view sees one removal per row; an empty list
     * skips the loop.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    public Ruang getItem(int position) {
        return ruangList.get(position);
    }
    @Override
    public RuangViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // false leaves attaching the row to the RecyclerView while still using the parent for
        // layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_ruang, viewGroup, false);

        return new RuangViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RuangViewHolder holder, int position) {
       // Captured by the listeners below, which are rebuilt on each bind so a recycled row never
       // acts on its previous item.
       final Ruang ruang = ruangList.get(position);
        dbHelper = new DataHelper(holder.context);
        holder.ruangName.setText(ruang.getName());

        // setText(int) would look up a resource id, so the int code is turned into text first.
        holder.ruangKode.setText(Integer.toString(ruang.getKode()));
        holder.ruangHapusButton.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View view) {

            final Dialog dialog = new Dialog(holder.context, R.style.Theme_CustomDialog);
            dialog.setContentView(R.layout.layout_customdialog);
            dialog.setTitle("Konfirmasi");

            TextView text = (TextView) dialog.findViewById(R.id.tv_desc);
            text.setText("Yakin akan menghapus data?");
            ImageView image = (ImageView) dialog.findViewById(R.id.iv_icon);
            image.setImageResource(R.drawable.help);
            Button dialogButton = (Button) dialog.findViewById(R.id.btnYes);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SQLite matches table names without regard to case, so Ruang here and ruang
                    // in the update name the same table.
                    Integer id = ruang.getKode();
                    SQLiteDatabase sqldb = dbHelper.getReadableDatabase();
                    sqldb.execSQL("Delete From Ruang where kd_ruang = " + id);
                    dbHelper.close();
                    // Removes by equality rather than the bind position, which may be out of date
                    // by the time the user confirms.
                    remove(ruang);
                    Toast.makeText(holder.context, "Data berhasil dihapus", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();


                }
            });
            dialogButton = (Button) dialog.findViewById(R.id.btnNo);
            // if decline button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        });
        holder.ruangEditButton.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View view) {
            final Dialog dialog = new Dialog(holder.context, R.style.Theme_CustomDialog);
            dialog.setContentView(R.layout.dialog_input_ruang);
            dialog.setTitle("Ubah data Ruang");
            final Button save = (Button) dialog.findViewById(R.id.btnYes);

            final TextView NamaRuang = (TextView) dialog.findViewById(R.id.txtNamaRuangan);

            // Starts the field at the current name so the user edits it rather than retyping it.
            NamaRuang.setText(ruang.getName());
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is only the key for the WHERE clause; the name is the single column
                    // written, bound in order of the ? marks.
                    Integer id = ruang.getKode();
                    String nama = NamaRuang.getText().toString();
                    SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                    sqLiteDatabase.execSQL(
                                "Update ruang Set " +
                                        "nama_ruang = ?"
                            +            " WHERE kd_ruang = ?",
                            new Object[]{nama, id}
                    );
                    dbHelper.close();
                    // Setting the new name before the append means the row bound at the end shows
                    // it.
                    ruang.setKode(id);
                    ruang.setName(nama);
                    // After the append, remove finds the original earlier position first, so the
                    // item moves to the end of the list. The insertion at the end and the removal
                    // at the old position are both notified.
                    ruangList.add(ruang);
                    notifyItemInserted(ruangList.size() - 1);
                    remove(ruang);
                   Toast.makeText(holder.context, "Data berhasil diubah", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.btnBatal);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        });

    }
    @Override
    public int getItemCount() {
        return ruangList.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
    static class RuangViewHolder extends RecyclerView.ViewHolder {
        /**
         * Taken from the item view and shared with the dialogs, toasts and DataHelper created in
         * onBindViewHolder.
         */
        Context context;
        TextView ruangName;
        TextView ruangKode;
        ImageButton ruangEditButton;
        ImageButton ruangHapusButton;
        /**
         * Looked up from cv_ruang like the other views, once per inflated row.
         */
        CardView ruangCardView;
        public RuangViewHolder(View itemView) {
            super(itemView);

            ruangName = (TextView) itemView.findViewById(R.id.name);
            ruangKode= (TextView) itemView.findViewById(R.id.kode);
            ruangCardView = (CardView) itemView.findViewById(R.id.cv_ruang);
            ruangEditButton = (ImageButton) itemView.findViewById(R.id.cmdEdit);
            ruangHapusButton = (ImageButton) itemView.findViewById(R.id.cmdHapus);
            context = itemView.getContext();
        }
    }
}
