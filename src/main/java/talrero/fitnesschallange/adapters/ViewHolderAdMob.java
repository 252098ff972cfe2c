package talrero.fitnesschallange.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import talrero.fitnesschallange.R;
import talrero.fitnesschallange.utils.AdManager;

/**
 * An AdMob banner row (cell_admob). The banner is requested when the row is made.
 */
public class ViewHolderAdMob extends RecyclerView.ViewHolder {

    public ViewHolderAdMob(View itemView) {
        super(itemView);
        AdView adView = itemView.findViewById(R.id.adView);
        AdManager.ShowadmobBanner(adView);
    }
}
