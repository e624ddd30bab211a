/*
 * Shows the saved timetable for one weekday, chosen by the POSISI argument, and loads a banner and
 * an interstitial ad. onAttach keeps the context, and onCreateView builds the database helpers,
 * ads and list view. onActivityCreated then turns the position into a day name and loads matching
 * rows into a JadwalListAdapter, using the same join query as the input screen.
 */
package com.telvolio.jadwalpelajaran;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telvolio.jadwalpelajaran.Adapter.JadwalListAdapter;
import com.telvolio.jadwalpelajaran.Data.DataHelper;
import com.telvolio.jadwalpelajaran.Data.dbBackend;
import com.telvolio.jadwalpelajaran.Model.InputJadwal;

import java.util.ArrayList;
import java.util.List;

public class JadwalFragment extends Fragment {
    protected Context context;



    private JadwalListAdapter jadwalListAdapter;

    private LinearLayoutManager linearLayoutManager;

    private RecyclerView listJadwal;
    protected Cursor cursor;
    DataHelper dbHelper;
    dbBackend dbBackend;
    private InterstitialAd interstitial;
    private AdView mAdView;
    private String hariIni;
    /**
     * Sets no arguments; onActivityCreated calls getArguments().getInt("POSISI"), so a bundle has
     * to be attached with setArguments before the fragment is shown.
     */
    public static JadwalFragment newInstance(){

        JadwalFragment fragment = new JadwalFragment();
        return fragment;
    }
    public JadwalFragment(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used by onCreateView and onActivityCreated, which run after onAttach.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootViews = inflater.inflate(R.layout.fragment_jadwal,container, false);
        dbBackend = new dbBackend();
        dbHelper = new DataHelper(context);
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("kode iklan interstitial");

        //mengatur iklan Normal
        mAdView = (AdView) rootViews.findViewById(R.id.adView);

        //memangil / menqury tampil iklan
        AdRequest adRequest = new AdRequest.Builder()
                 .build();
        mAdView.loadAd(adRequest);

        //memangil / menqury tampil full screen
        interstitial.loadAd(adRequest);
        // The interstitial is shown as soon as it finishes loading.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()){
                    interstitial.show();
                }

            }
        });

        listJadwal = (RecyclerView)rootViews.findViewById(R.id.listJadwal);






        return rootViews;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hariIni = dbBackend.getHari();


        // Also the result for positions outside 0 to 6, and for a bundle without "POSISI", where
        // getInt returns 0.
        String hari = "Senin";
        switch (getArguments().getInt("POSISI")){
            case 0:
                hari = "Senin";
                break;
            case 1:
                hari = "Selasa";
                break;
            case 2:
                hari = "Rabu";
                break;
            case 3:
                hari = "Kamis";
                break;
            case 4:
                // Spelled with a backtick to match the CASE output in the query; a different
                // spelling would match no rows.
                hari = "Jum`at";
                break;
            case 5:
                hari = "Sabtu";
                break;
            case 6:
                hari = "Minggu";
                break;

        }


        linearLayoutManager = new LinearLayoutManager(context);
        jadwalListAdapter = new JadwalListAdapter();

        listJadwal.setLayoutManager(linearLayoutManager);
        listJadwal.setAdapter(jadwalListAdapter);

        // Called after the adapter is attached so the loaded rows have somewhere to go.
        loadData(hari);
    }

    private void loadData(String NamaHari){

        List<InputJadwal> inputJadwals = new ArrayList<>();
        String QuiriJadwal = "Select jadwal.kd_jadwal, case Jadwal.kd_hari when 1 then 'Senin' when 2 then 'Selasa' when 3 then 'Rabu' when 4 then 'Kamis' when 5 then 'Jum`at' when 6 then 'Sabtu' when 7 then 'Minggu' end as hari, jadwal.Jam_mulai,jadwal.jam_selesai, pelajaran.nama_pelajaran,ruang.nama_ruang from jadwal,pelajaran,ruang Where  jadwal.kd_pelajaran = pelajaran.kd_pelajaran AND Jadwal.kd_ruang = ruang.kd_ruang AND hari = '"+NamaHari+"' order by Jam_mulai";
        // Uses a readable database, since this screen only displays rows; same filter and ordering
        // as the input screen.
        cursor = dbHelper.getReadableDatabase().rawQuery(QuiriJadwal,null);

        if(cursor.moveToFirst()){
            do {
                InputJadwal inputJadwal = new InputJadwal();

                inputJadwal.setKode                   (cursor.getInt   (cursor.getColumnIndexOrThrow("kd_jadwal")));
                inputJadwal.setHari                   (cursor.getString(cursor.getColumnIndexOrThrow("hari")).trim());
                inputJadwal.setNamaPelajaran          (cursor.getString(cursor.getColumnIndexOrThrow("nama_pelajaran")).trim());
                inputJadwal.setNamaRuang              (cursor.getString(cursor.getColumnIndexOrThrow("nama_ruang")).trim());
                inputJadwal.setJamMulai               (cursor.getString(cursor.getColumnIndexOrThrow("Jam_mulai")).trim());
                inputJadwal.setJamSelesai             (cursor.getString(cursor.getColumnIndexOrThrow("jam_selesai")).trim());
                inputJadwals.add(inputJadwal);
            }while (cursor.moveToNext());
        }

        cursor.close();
        // Closes the helper after each load; a later getReadableDatabase call opens it again.
        dbHelper.close();





        // Clearing first makes the adapter hold only this day's rows.
        jadwalListAdapter.clear();
        jadwalListAdapter.addAll(inputJadwals);


    }

    public boolean isTestDevice(Context context) {

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Null-checked because the ad view is only assigned in onCreateView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
