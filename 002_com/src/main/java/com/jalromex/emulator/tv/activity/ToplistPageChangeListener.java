package com.jalromex.emulator.tv.activity;

final class ToplistPageChangeListener implements android.support.v4.view.bb {
    final MainToplistActivity activity;

    ToplistPageChangeListener(MainToplistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int state) {
        switch (state) {
            case 0:
                this.activity.selectTab(0);
                return;
            case 1:
                this.activity.selectTab(1);
                return;
            case 2:
                this.activity.selectTab(2);
                return;
            default:
                return;
        }
    }

    @Override
    public final void a(int i, float f) {
    }

    @Override
    public final void b(int i) {
    }
}
