/*
 * The progress bar stays shown until the VPN client answers listRegions with showRegions.
 * showRegions hides the bar and sets an adapter that reads the given list directly. Each row's
 * click passes its region to chooseRegion. chooseRegion sets that region as an OK result under
 * EXTRA_REGION and finishes, so the opener's onActivityResult can read it.
 */
package pridero.freevpn.blocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

import pridero.freevpn.blocker.MainApp;
import pridero.freevpn.blocker.R;

/**
 * Lists the VPN's regions, one row each. A tap returns the region to the screen that opened this.
 */
public class ServerActivity extends AppCompatActivity {
    /**
     * Key for the chosen region in the result intent. UIActivity reads the region back under the
     * same key.
     */
    public static final String EXTRA_REGION = "region";

    public RecyclerView regionsRecyclerView;
    public ProgressBar regionsProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        // Binding fills regionsRecyclerView and regionsProgressBar, so it must come after
        // setContentView and before the layout manager is set below.
        ButterKnife.bind(this);

        regionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((MainApp) getApplication()).vpnClient.listRegions(this::showRegions);
    }

    /**
     * Passed as the listRegions callback. Both getItemCount and every bind read the regions list
     * it receives.
     */
    private void showRegions(List<String> regions) {
        regionsProgressBar.setVisibility(View.GONE);
        regionsRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                // The empty anonymous subclass is there because RecyclerView.ViewHolder is
                // abstract. The row is the platform's simple_list_item_1, whose root is a
                // TextView, so the cast in onBindViewHolder holds.
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String region = regions.get(position);
                ((TextView) holder.itemView).setText(region);
                // The listener is set again on every bind, so a recycled row reports the region at
                // its current position and not an earlier one.
                holder.itemView.setOnClickListener(view -> chooseRegion(region));
            }

            @Override
            public int getItemCount() {
                return regions.size();
            }
        });
    }

    private void chooseRegion(String region) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_REGION, region));
        finish();
    }
}
