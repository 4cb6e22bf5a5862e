/*
 * Polls on the provider's Handler until BicycleService and a started LocationService are both
 * available, then sends the start/pause/resume action to WorkoutService. Each failed check posts a
 * fresh task 500 ms later and bumps the provider's retryCount. Success, or giving up, clears
 * updatePending and the count so the widget accepts the next start tap.
 */
package com.evtabex.bicycle.widget;

import android.content.Context;
import android.content.Intent;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.LocationService;

final class DelayedStartTask implements Runnable {
    final QiyouAppWidgetProvider provider;
    Context context;
    DelayedStartTask(QiyouAppWidgetProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public final void run() {
        if (BicycleService.getInstance() != null && LocationService.getInstance() != null && LocationService.getInstance().isStarted()) {
            Intent startService = new Intent(context, WorkoutService.class);
            startService.setAction("act_start_pause_resume_workout");
            context.startService(startService);
            provider.updatePending = false;
            provider.retryCount = 0;
        } else {
            // Retry up to three more times, 500 ms apart.
            if (provider.retryCount < 3) {
                provider.handler.postDelayed(new DelayedStartTask(provider, context), 500);
                ++provider.retryCount;
            } else {
                provider.updatePending = false;
                provider.retryCount = 0;
            }
        }

    }
}
