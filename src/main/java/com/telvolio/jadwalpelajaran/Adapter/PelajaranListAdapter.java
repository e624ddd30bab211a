/*
 * Shows Pelajaran items in a RecyclerView and lets the user delete or rename each one through
 * dialogs that write to the SQLite table pelajaran. The in-memory list is the adapter's only data
 * source, and add and remove are the methods that pair each change with the matching notification.
 * Each bind fills a row with its name and code and installs delete and edit listeners that capture
 * that row's item. A confirmed dialog changes the database first, then the list, then shows a
 * toast.
 */
package com.telvolio.jadwalpelajaran.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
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
import com.telvolio.jadwalpelajaran.Model.Pelajaran;
import com.telvolio.jadwalpelajaran.R;

import java.util.ArrayList;
import java.util.List;

public class PelajaranListAdapter extends RecyclerView.Adapter<PelajaranListAdapter.PelajaranViewHolder> {
    /**
     * Backs getItemCount and binding; it starts empty, and any change made to it directly must be
     * followed by a notify call or the RecyclerView shows stale rows.
     */
    private List<Pelajaran> pelajaranList;
    private FragmentActivity myContext;
    /**
     * Replaced with a new helper on every bind; the click handlers read this field when clicked,
     * so they use the helper from the latest bind, not one tied to their own row.
     */
    DataHelper dbHelper;

    public PelajaranListAdapter() {
        super();
        pelajaranList = new ArrayList<Pelajaran>();
    }
    /**
     * Appends and reports the new last index, e.g. with 3 items the new one lands at index 3 and
     * notifyItemInserted(3) is sent.
     */
    private void add(Pelajaran r) {
        pelajaranList.add(r);
        notifyItemInserted(pelajaranList.size() - 1);
    }
    /**
     * Adds items one at a time so each gets its own insert notification; an empty list changes
     * nothing.
     */
    public void addAll(List<Pelajaran> pelajarans) {
        for (Pelajaran pelajaran : pelajarans) {
            add(pelajaran);
        }
    }
    /**
     * Removes the first entry equal to r by equals; an item not in the list gives -1 and is
     * ignored with no notification.
     */
    public void remove(Pelajaran r) {
        int position = pelajaranList.indexOf(r);
        if (position > -1) {
            pelajaranList.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Always removes index 0 through remove, so each row gets its own removal notification; on an
     * empty list the loop does not run.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    public Pelajaran getItem(int position) {
        return pelajaranList.get(position);
    }
    @Override
    public PelajaranViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false lets the parent supply layout params without attaching the row; the
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_pelajaran, viewGroup, false);

        return new PelajaranViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PelajaranViewHolder holder, int position) {
        // Final so the nested listeners capture this item; a recycled holder gets fresh listeners
        // on each bind, so clicks act on the item it currently shows.
        final Pelajaran pelajaran = pelajaranList.get(position);
        dbHelper = new DataHelper(holder.context);
        holder.pelajaranName.setText(pelajaran.getName());
        // Converted to a string because TextView.setText(int) would treat the number as a resource
        // id.
        holder.pelajaranKode.setText(Integer.toString(pelajaran.getKode()));
        holder.pelajaranHapusButton.setOnClickListener(new View.OnClickListener() { @Override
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
                    // The database row goes first, then the list entry; remove finds the item by
                    // equality, so it still works if its position shifted since this bind.
                    Integer id = pelajaran.getKode();
                    SQLiteDatabase sqldb = dbHelper.getReadableDatabase();
                    sqldb.execSQL("Delete From pelajaran where kd_pelajaran = " + id);
                    dbHelper.close();
                    remove(pelajaran);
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
        holder.pelajaranEditButton.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View view) {
            final Dialog dialog = new Dialog(holder.context, R.style.Theme_CustomDialog);
            dialog.setContentView(R.layout.dialog_input_pelajaran);
            dialog.setTitle("Ubah data Pelajaran");
            final Button save = (Button) dialog.findViewById(R.id.btnYes);

            final TextView NamaPelajaran = (TextView) dialog.findViewById(R.id.txtNamaPelajaran);

            // Pre-fills the current name, so saving without edits writes the same value back.
            NamaPelajaran.setText(pelajaran.getName());
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the name column changes; the code stays the row key, and both values
                    // are bound to the ? marks in order.
                    Integer id = pelajaran.getKode();
                    String nama = NamaPelajaran.getText().toString();
                    SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                    sqLiteDatabase.execSQL(
                            "Update pelajaran Set " +
                                    "nama_pelajaran = ?"
                                    + " WHERE kd_pelajaran = ?",
                            new Object[]{nama, id}
                    );
                    dbHelper.close();
                    // The model is updated before the list moves it, so the insert at the end
                    // binds with the new name.
                    pelajaran.setKode(id);
                    pelajaran.setName(nama);
                    // Appending first and then calling remove takes out the first equal entry,
                    // which is the original position. The list keeps its size, the edited item
                    // ends up last, and both the insertion and the removal are notified.
                    pelajaranList.add(pelajaran);
                    notifyItemInserted(pelajaranList.size() - 1);
                    remove(pelajaran);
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
        return pelajaranList.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
    /**
     * Looks up the row's views once per inflated item; its context is what the listeners use for
     * dialogs, toasts and the database helper.
     */
    static class PelajaranViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView pelajaranName;
        TextView pelajaranKode;
        ImageButton pelajaranEditButton;
        ImageButton pelajaranHapusButton;
        public PelajaranViewHolder(View itemView) {
            super(itemView);

            pelajaranName = (TextView) itemView.findViewById(R.id.name);
            pelajaranKode= (TextView) itemView.findViewById(R.id.kode);
            pelajaranEditButton = (ImageButton) itemView.findViewById(R.id.cmdEdit);
            pelajaranHapusButton = (ImageButton) itemView.findViewById(R.id.cmdHapus);
            context = itemView.getContext();
        }
    }
}
