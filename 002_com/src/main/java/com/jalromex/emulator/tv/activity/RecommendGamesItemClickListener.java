/*
 * Opens the game info screen for a recommended game when a gallery item is clicked. It passes the
 * game's id and package name, plus the application's default key, as the "flag" extra.
 */
package com.jalromex.emulator.tv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.model.GameInfo;

final class RecommendGamesItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendGamesGalleryActivity activity;

    RecommendGamesItemClickListener(RecommendGamesGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= this.activity.gameList.size()) {
            Intent i = new Intent(this.activity, GameInfoActivity.class);
            // The game is taken from the gallery's current selected position, not from the clicked
            // position. The check above only bounds the clicked position, and it does so against
            // gameList.size().
            GameInfo info = (GameInfo) this.activity.gameList.get(this.activity.gallery.getSelectedItemPosition());
            i.putExtra("appid", info.appId);
            i.putExtra("package", info.packName);
            i.putExtra("flag", AppShareApplication.getInstance().getDefaultKey());
            this.activity.startActivity(i);
        }
    }
}
