package com.velrinia.tazkereh.activity.pooyesh.pooyesh_add;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.activity.pooyesh.pooyesh_add.adapter.ListZekrAdapterPooyesh;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start of a new campaign, opened by the campaign list's add button: the user picks the campaign's
 * zekr from the list (ListZekrAdapterPooyesh) and the choice is shown. The code names no server
 * call that creates a campaign, so nothing is sent.
 */
public class addPooyeshActivity extends AppCompatActivity implements ListZekrAdapterPooyesh.OnItemClickListener {
    TextView txt_selected_zekr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pooyesh);
        txt_selected_zekr = findViewById(R.id.txt_selected_zekr_pooyesh);
        findViewById(R.id.img_back_add_pooyesh).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_zekr_add_pooyesh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<String> zekrList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.zekreRooz)));
        recyclerView.setAdapter(new ListZekrAdapterPooyesh(this, zekrList, this));
    }

    @Override
    public void onItemClick(String item, int position) {
        txt_selected_zekr.setText(item);
    }
}
