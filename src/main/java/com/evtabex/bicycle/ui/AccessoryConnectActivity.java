/*
 * Walks the user through finding and connecting bike sensors, over ANT when
 * SensorHelper.isWahooEnabled() is true and over Bluetooth otherwise or as a fallback, inside a
 * dialog built on a ViewFlipper. onCreate builds an intro page and a search page, then either
 * shows the already connected sensors or starts the ANT check. Events from the sensor layer and
 * from onConnectResult all go through dispatchEvent, which switches on the shared state field to
 * move between pages. Pages are pushed with addFlipperView and popped with navigateBack, both kept
 * in step by flipperDepth. onDestroy stops the search timer, unregisters the event handler and
 * restores the auto-connect and ANT settings recorded at creation.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.stat.StatService;
import com.ralrevio.api.comm.WFSensorConnection;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.sensor.AntSensorManager;
import com.evtabex.bicycle.sensor.BluetoothSensorManager;
import com.evtabex.bicycle.sensor.ConnectListener;
import com.evtabex.bicycle.sensor.ConnectionSnapshot;
import com.evtabex.bicycle.sensor.HeartRateConnection;
import com.evtabex.bicycle.sensor.RadioState;
import com.evtabex.bicycle.sensor.SensorConnection;
import com.evtabex.bicycle.sensor.SensorHelper;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Implements ConnectListener so that BluetoothSensorManager.connect(this, this) can report back
 * through onConnectResult.
 */
public class AccessoryConnectActivity extends Activity implements ConnectListener {
    /**
     * One listener instance is shared by the icon container of both the intro page and the search
     * page through bindIconClick.
     */
    private View.OnClickListener iconClickListener = new AccessoryBackListener(this);
    /**
     * Created once in onCreate, registered with AntSensorManager there and removed again in
     * onDestroy.
     */
    private Handler eventHandler;
    private ListView sensorListView;
    /**
     * Rows for sensorAdapter, each a map with "type", "id" and "status" keys; row 0 is always the
     * header row rebuilt by updateSensorList.
     */
    private ArrayList sensorItems;
    private SimpleAdapter sensorAdapter;
    ViewFlipper flipper;
    private View introView;
    View antSearchView;
    /**
     * Current step of the flow; dispatchEvent decides by this value which events it acts on.
     */
    ServiceState state;
    /**
     * Created lazily when an ANT search becomes READY and set back to null by cancelSearchTimer.
     */
    private Timer searchTimer;
    /**
     * Set only when searchTimer is created, so the 15 second search timeout counts from the first
     * READY after the timer was last cancelled.
     */
    private long searchStartTime;
    /**
     * Starts as the stored auto-connect setting; startBluetoothSearch forces it true, and
     * onDestroy turns auto-connect off again only while it is still false.
     */
    boolean wasRadioEnabled;
    /**
     * Value of SensorHelper.isWahooEnabled() at creation, written back in onDestroy.
     */
    private boolean antWasEnabled;
    /**
     * Number of pages on the flipper; 1 once the intro page is added, and navigateBack closes the
     * activity when it drops to 0.
     */
    int flipperDepth;
    /**
     * Passed to WorkoutService.restartAntSensors so the restart reports back to this activity.
     */
    Handler workoutHandler;

    /**
     * Puts the search page into its busy state: spinner running, sensor list hidden, left button
     * blank and disabled, right button a Cancel.
     */
    final void showAntSearching() {
        TextView textview = (TextView) antSearchView.findViewById(R.id.TitleText);
        textview.setText(R.string.strAccSearchAntDesc);
        ImageView imageview = (ImageView) antSearchView.findViewById(R.id.BusyAnim);
        imageview.setVisibility(0);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_indefinetely);
        imageview.startAnimation(animation);
        ((ListView) antSearchView.findViewById(R.id.antSensorsListView)).setVisibility(4);
        antSearchView.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button = (Button) antSearchView.findViewById(R.id.LeftButton);
        button.setText("");
        button.setEnabled(false);
        Button button1 = (Button) antSearchView.findViewById(R.id.RightButton);
        button1.setText(R.string.strCancel);
        button1.setOnClickListener(new AccessoryConnectListener(this));
        antSearchView.invalidate();
    }

    /**
     * Appends a page and slides to it; flipperDepth is raised first so navigateBack can count the
     * page.
     */
    private void addFlipperView(View view) {
        flipperDepth++;
        flipper.addView(view);
        // Type 2 is Animation.RELATIVE_TO_PARENT: the new page moves in from one parent width to
        // the right (1.0 to 0.0).
        Animation animation = new TranslateAnimation(2, 1.0F, 2, 0.0F, 2, 0.0F, 2, 0.0F);
        animation.setDuration(500L);
        animation.setInterpolator(new AccelerateInterpolator());
        flipper.setInAnimation(animation);
        // The old page leaves to the left, from 0.0 to -1 parent widths, over the same 500 ms.
        animation = new TranslateAnimation(2, 0.0F, 2, -1F, 2, 0.0F, 2, 0.0F);
        animation.setDuration(500L);
        animation.setInterpolator(new AccelerateInterpolator());
        flipper.setOutAnimation(animation);
        // The page was just appended at the end, so showNext moves onto it when the current page
        // is the last one.
        flipper.showNext();
    }

    /**
     * Acts only on event 65, a ConnectionSnapshot of the ANT devices, and event 68, which ends the
     * activity; other ids are ignored.
     */
    private void handleSensorListEvent(EndoEvent endoevent) {
        if (65 == endoevent.getEventId()) {

            ConnectionSnapshot connectionsnapshot = (ConnectionSnapshot) endoevent.data;
            updateSensorList(connectionsnapshot.devices);
            // For example, 2 devices seen 16000 ms after searchStartTime end the search by
            // timeout; 3 devices end it at once whatever the time.
            boolean timedOut = System.currentTimeMillis() - searchStartTime > 15000;
            List<SensorConnection> connections = connectionsnapshot.devices;
            boolean searchDone;
            if (timedOut || connections.size() >= 3)
                searchDone = true;
            else
                searchDone = false;
            // Once the search ends the timer stops, and a Bluetooth search follows only when no
            // connected heart rate sensor was found over ANT and Bluetooth is on.
            if (searchDone) {
                cancelSearchTimer();
                // Sensors that are not heart rate sensors are skipped. With no heart rate sensor
                // at all, hrConnected ends false.
                Iterator<SensorConnection> iterator = connectionsnapshot.devices.iterator();
                boolean hrConnected;
                // the first heart rate sensor in the list decides
                while (true) {
                    if (iterator.hasNext()) {
                        SensorConnection sensorconnection = (SensorConnection) iterator.next();
                        if (!(sensorconnection instanceof HeartRateConnection))
                            continue;
                        if (sensorconnection.getConnectionStatus() == WFSensorConnection.WFSensorConnectionStatus.WF_SENSOR_CONNECTION_STATUS_CONNECTED) {
                            hrConnected = true;
                            break;
                        }
                    }
                    // Reached both when the list runs out and when the first heart rate sensor
                    // found is not connected.
                    hrConnected = false;
                    break;
                }
                if (!hrConnected && SensorHelper.isBluetoothEnabled())
                    startBluetoothSearch();
                else
                    showSearchFinished();
            } else
            if (connectionsnapshot != null && connectionsnapshot.devices != null && connectionsnapshot.devices.size() > 0) {
                Button button = (Button) antSearchView.findViewById(R.id.LeftButton);
                // The enabled check makes Save and its listener get set only on the first
                // non-empty snapshot, not on every timer tick.
                if (!button.isEnabled()) {
                    button.setText(R.string.strSave);
                    button.setEnabled(true);
                    button.setOnClickListener(new AccessoryClickListener(this));
                    antSearchView.invalidate();
                }
            }
        } else if (68 == endoevent.getEventId()) {
            // Event 68 ends the search and the activity together.
            cancelSearchTimer();
            finishWithDone();
        }
    }

    /**
     * Static entry point so that code outside the instance can hand an event to dispatchEvent.
     */
    static void deliverEvent(AccessoryConnectActivity activity, EndoEvent endoevent) {
        activity.dispatchEvent(endoevent);
    }

    /**
     * Rebuilds every row from scratch: the header, one row per SensorConnection with its name,
     * device number and status text, then a heart rate row if a Bluetooth monitor is connected. A
     * null list leaves only the header and the possible Bluetooth row.
     */
    private void updateSensorList(List list) {
        sensorItems.clear();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("type", getString(R.string.strType));
        hashmap.put("id", getString(R.string.strName));
        hashmap.put("status", getString(R.string.strStatus));
        sensorItems.add(hashmap);
        if (list != null) {
            SensorConnection sensorconnection;
            // The update clause runs after each body, so it adds the map that body just built; the
            // header map was already added before the loop.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); sensorItems.add(hashmap)) {
                sensorconnection = (SensorConnection) iterator.next();
                String name = sensorconnection.getSensorName();
                String deviceNumber = String.valueOf(sensorconnection.connection.getDeviceNumber());
                String status = sensorconnection.getStatusText();
                hashmap = new HashMap<String, String>();
                hashmap.put("type", name);
                hashmap.put("id", deviceNumber);
                hashmap.put("status", status);
            }

        }
        // The Bluetooth monitor is not among the ANT connections, so it is appended as its own
        // row, always last.
        if (BluetoothSensorManager.isConnected()) {
            String deviceName = BluetoothSensorManager.getDeviceName();
            String typeLabel = getResources().getString(R.string.strHeartRateMonitorShort);
            String statusLabel = getResources().getString(R.string.strHrConnected);
            hashmap = new HashMap<String, String>();
            hashmap.put("type", typeLabel);
            hashmap.put("id", deviceName);
            hashmap.put("status", statusLabel);
            sensorItems.add(hashmap);
        }
        // sensorItems is the list the adapter was built on, so the adapter must be told the
        // contents changed.
        sensorAdapter.notifyDataSetChanged();
        sensorListView.invalidateViews();
    }

    /**
     * Shows "detecting" on the intro page with only Cancel active. With ANT enabled it asks
     * WorkoutService to restart the ANT sensors; the answer arrives later as event 65, handled
     * under STATE_CHECKING_ANT_LIB in dispatchEvent. Without ANT it goes straight to the setup
     * view.
     */
    final void checkAntSupport() {
        state = ServiceState.STATE_CHECKING_ANT_SUPPORT;
        TextView textview = (TextView) introView.findViewById(R.id.SensorSetupDescription);
        textview.setText(R.string.strDetectSystemConfiguration);
        introView.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button1 = (Button) introView.findViewById(R.id.LeftButton);
        button1.setText("");
        button1.setEnabled(false);
        Button button2 = (Button) introView.findViewById(R.id.RightButton);
        button2.setText(R.string.strCancel);
        button2.setEnabled(true);
        button2.setOnClickListener(new ConnectClickListener(this));
        introView.invalidate();
        if (SensorHelper.isWahooEnabled()) {
            // The state set above is replaced at once here; STATE_CHECKING_ANT_SUPPORT lasts only
            // when ANT is off, and then showSensorSetupView replaces it too.
            state = ServiceState.STATE_CHECKING_ANT_LIB;
            TextView textview1 = (TextView) introView.findViewById(R.id.SensorSetupDescription);
            textview1.setText(R.string.strDetectSystemConfiguration);
            introView.findViewById(R.id.TwoButtons).setVisibility(0);
            Button button3 = (Button) introView.findViewById(R.id.LeftButton);
            button3.setText("");
            button3.setEnabled(false);
            Button button4 = (Button) introView.findViewById(R.id.RightButton);
            button4.setText(R.string.strCancel);
            button4.setEnabled(true);
            // Replaces the Cancel listener set above with the one for the library check.
            button4.setOnClickListener(new AntLibCheckCancelListener(this));
            introView.invalidate();
            try {
                WorkoutService.getInstance().restartAntSensors(workoutHandler);
            }
            catch(NullPointerException e){
                finishWithDone();
            }
        } else {
            showSensorSetupView();
        }
    }

    /**
     * Pages without an icon container are left as they are.
     */
    private void bindIconClick(View view) {
        View iconContainer = view.findViewById(R.id.EndoIconContainer);
        if (iconContainer != null)
            iconContainer.setOnClickListener(iconClickListener);
    }

    final void dispatchEvent(EndoEvent endoevent) {
        String description = "";
        if (endoevent != null) {
            description = endoevent.toString();
            if (65 == endoevent.getEventId()) {
                RadioState radiostate = null;
                ConnectionSnapshot connectionsnapshot = (ConnectionSnapshot) endoevent.data;
                if (connectionsnapshot != null)
                    radiostate = connectionsnapshot.status;
                if (radiostate != null)
                    description = endoevent.toString() + ", antState =" + radiostate.toString();
            }
        }
        String.format("eventHandler( e = %s - mState = %s )", new Object[]{
            description, state.toString()
        });
        // cases are ServiceState constants, inner cases RadioState constants
        switch (state) {
        // While checking the ANT library an IDLE status keeps waiting, NO_RADIO_LIB offers the
        // download page and any other status moves on to the setup view.
        case STATE_CHECKING_ANT_LIB:
            if (65 == endoevent.getEventId()) {
                ConnectionSnapshot connectionsnapshot1 = (ConnectionSnapshot) endoevent.data;
                switch (connectionsnapshot1.status) {
                case IDLE:
                    break;

                case NO_RADIO_LIB:
                    showDownloadRadioLibDialog();
                    break;

                default:
                    showSensorSetupView();
                    break;
                }
            } else
            if (68 == endoevent.getEventId())
                finishWithDone();
            break;

        // While checking ANT support only event 68 is acted on.
        case STATE_CHECKING_ANT_SUPPORT:
            if (68 == endoevent.getEventId())
                finishWithDone();
            break;

        // After the ANT restart for a search, READY starts the search, NO_RADIO_LIB offers the
        // download page, IDLE keeps waiting, and NOT_SUPPORTED or any other status falls back to
        // Bluetooth.
        case STATE_INITIALIZING_ANT_SEARCH:
            if (65 == endoevent.getEventId()) {
                ConnectionSnapshot connectionsnapshot2 = (ConnectionSnapshot) endoevent.data;
                switch (connectionsnapshot2.status) {
                case IDLE:
                    break;

                case NO_RADIO_LIB:
                    showDownloadRadioLibDialog();
                    break;

                case READY:
                {
                    // Unlike showAntSearching this makes the sensor list visible, so devices
                    // appear as they are found.
                    state = ServiceState.STATE_ANT_SEARCHING;
                    TextView textview = (TextView) antSearchView.findViewById(R.id.TitleText);
                    textview.setText(R.string.strAccSearchAntDesc);
                    ImageView imageview = (ImageView) antSearchView.findViewById(R.id.BusyAnim);
                    imageview.setVisibility(0);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_indefinetely);
                    imageview.startAnimation(animation);
                    ((ListView) antSearchView.findViewById(R.id.antSensorsListView)).setVisibility(0);
                    antSearchView.findViewById(R.id.TwoButtons).setVisibility(0);
                    Button button = (Button) antSearchView.findViewById(R.id.LeftButton);
                    button.setText("");
                    button.setEnabled(false);
                    Button button1 = (Button) antSearchView.findViewById(R.id.RightButton);
                    button1.setText(R.string.strCancel);
                    button1.setOnClickListener(new AccessoryConnectListener(this));
                    antSearchView.invalidate();
                    try {
                        // The timer and start time are kept if a timer already exists, so a second
                        // READY does not restart the 15 second timeout.
                        if (searchTimer == null) {
                            searchTimer = new Timer(true);
                            searchStartTime = System.currentTimeMillis();
                        }
                        // Ticks at once and then every 1000 ms.
                        searchTimer.schedule(new AccessoryConnectTimerTask(this), 0L, 1000L);
                    }
                    catch (IllegalArgumentException illegalargumentexception1) {
                        illegalargumentexception1.toString();
                    }
                    // The snapshot that carried READY already counts toward the list and the
                    // end-of-search check.
                    handleSensorListEvent(endoevent);
                    break;
                }

                case NOT_SUPPORTED:
                    startBluetoothSearch();
                    break;

                default:
                    startBluetoothSearch();
                    break;
                }
            } else
            if (68 == endoevent.getEventId())
                finishWithDone();
            break;

        // Every event goes to handleSensorListEvent, which acts on ids 65 and 68.
        case STATE_ANT_SEARCHING:
            handleSensorListEvent(endoevent);
            break;

        // Events 77 and 76 come from onConnectResult: a Bluetooth connection closes the activity,
        // a failed one shows the results page.
        case STATE_SHOWING_BT_SYSTEM_DIALOG:
            if (77 == endoevent.getEventId())
                finishWithDone();
            else
            if (76 == endoevent.getEventId())
                showSearchFinished();
            break;

        case STATE_SHOWING_CONNECTED:
            if (68 == endoevent.getEventId())
                finishWithDone();
            break;

        case STATE_SEARCH_FINISHED:
            if (68 == endoevent.getEventId())
                finishWithDone();
            break;

        // Other states, STATE_DONE included, ignore events, so nothing reacts after
        // finishWithDone.
        default:
            break;
        }
    }

    /**
     * Pushes the search page in its busy state, then starts an ANT search, a Bluetooth search, or
     * closes when neither radio is enabled.
     */
    static void beginSensorSearch(AccessoryConnectActivity activity) {
        activity.state = ServiceState.STATE_CONNECTING_SENSORS;
        activity.showAntSearching();
        activity.addFlipperView(activity.antSearchView);
        if (SensorHelper.isWahooEnabled()) {
            activity.state = ServiceState.STATE_INITIALIZING_ANT_SEARCH;
            activity.showAntSearching();
            try {
                // All sensors are reset before the restart, so the search starts from an empty
                // list.
                SensorHelper.resetAllSensors();
                WorkoutService.getInstance().restartAntSensors(activity.workoutHandler);
            }
            catch (NullPointerException e) {
                activity.finishWithDone();
            }
        } else if (SensorHelper.isBluetoothEnabled()) {
            activity.startBluetoothSearch();
        } else {
            activity.finishWithDone();
        }
    }

    /**
     * Ends the search page: the spinner stops but stays visible, and found picks the title and the
     * buttons, Save and Disconnect on success, Retry and Cancel otherwise.
     */
    private void showSearchResult(boolean found) {
        TextView textview = (TextView) antSearchView.findViewById(R.id.TitleText);
        int titleResource = found ? R.string.strAccSearchDoneDesc : R.string.strAccSearchFailDone;
        textview.setText(titleResource);
        ImageView imageview = (ImageView) antSearchView.findViewById(R.id.BusyAnim);
        imageview.setVisibility(0);
        imageview.clearAnimation();
        ((ListView) antSearchView.findViewById(R.id.antSensorsListView)).setVisibility(0);

        antSearchView.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button = (Button) antSearchView.findViewById(R.id.LeftButton);
        button.setEnabled(true);
        if (found) {
            button.setText(R.string.strSave);
            button.setOnClickListener(new SearchDoneSaveListener(this));
        } else {
            button.setText(R.string.strRetry);
            button.setOnClickListener(new SensorSearchRetryListener(this));
        }
        Button button1 = (Button) antSearchView.findViewById(R.id.RightButton);
        button1.setEnabled(true);
        if (found)
            button1.setText(R.string.strDisconnect);
        else
            button1.setText(R.string.strCancel);
        // Both right button labels share this one listener.
        button1.setOnClickListener(new AccessoryConnectClickListener(this));

        antSearchView.invalidate();
    }

    /**
     * Setting STATE_DONE first makes dispatchEvent ignore any events that still arrive while
     * finishing.
     */
    final void finishWithDone() {
        state = ServiceState.STATE_DONE;
        finish();
    }

    /**
     * Pushes a page offering either the market, for the missing ANT radio library, or a switch to
     * Bluetooth.
     */
    private void showDownloadRadioLibDialog() {
        state = ServiceState.STATE_DOWNLOAD_RADIO_LIB_DIALOG;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.acc_ant_lib_market_view, null);
        TextView textview = (TextView) view.findViewById(R.id.TitleText);
        textview.setText(R.string.strDownloadAntLibFromMarketTitle);
        view.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button = (Button) view.findViewById(R.id.LeftButton);
        button.setText(R.string.strMarket);
        button.setEnabled(true);
        button.setOnClickListener(new AccessoryInstallAntClickListener(this));
        Button button1 = (Button) view.findViewById(R.id.RightButton);
        button1.setText(R.string.strBluetooth);
        button1.setOnClickListener(new AccessoryBluetoothClickListener(this));
        addFlipperView(view);
    }

    static void showSearchSuccess(AccessoryConnectActivity activity) {
        activity.showSearchResult(true);
    }

    /**
     * With a Bluetooth monitor already connected it goes straight to the results; otherwise it
     * starts a connect whose outcome comes back through onConnectResult, and closes if the connect
     * cannot be started.
     */
    final void startBluetoothSearch() {
        state = ServiceState.STATE_INITIALIZING_BT_SEARCH;
        if (BluetoothSensorManager.isConnected()) {
            showSearchFinished();
        } else {
            state = ServiceState.STATE_SHOWING_BT_SYSTEM_DIALOG;
            // Marks that Bluetooth was used, so onDestroy leaves auto-connect switched on.
            wasRadioEnabled = true;
            if (!BluetoothSensorManager.connect(this, this))
                finishWithDone();
        }
    }

    /**
     * Offers the wheel size page only when a speed or cadence sensor is connected; otherwise the
     * activity closes.
     */
    static void configureBikeWheel(AccessoryConnectActivity activity) {
        activity.state = ServiceState.STATE_CONFIGURING_BIKE_WHEEL;
        if (SensorHelper.hasSpeedOrCadenceConnection()) {
            View view = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.acc_wheel_config_view, null);
            TextView textview = (TextView) view.findViewById(R.id.TitleText);
            textview.setText(R.string.strBikeWheelSizeHeader);
            EditText wheelEditor = (EditText) view.findViewById(R.id.BikeWheelEditor);
            TextView unitView = (TextView) view.findViewById(R.id.BikeWheelUnit);
            // The stored wheel size times 100 is shown as centimetres, so 2.1 gives 210. Other
            // unit systems divide by UnitSystem.cmPerInch, and the int cast truncates toward
            // zero.
            Integer wheelSize = (int) (100.0F * AppSettings.getWheelCircumference());
            // Unit system 0 shows centimetres; every other value shows inches.
            if (AppSettings.getUnitsSystem() == 0) {
                unitView.setText(R.string.strCm);
            } else {
                unitView.setText(R.string.strIn);
                wheelSize = (int) (wheelSize.intValue() / UnitSystem.cmPerInch);
            }
            wheelEditor.setText(String.valueOf(wheelSize));
            view.findViewById(R.id.TwoButtons).setVisibility(0);
            Button button = (Button) view.findViewById(R.id.LeftButton);
            button.setText(R.string.strSave);
            // The listener gets the editor so it can read the value the user typed.
            button.setOnClickListener(new WheelSizeSaveListener(activity, wheelEditor));
            Button button1 = (Button) view.findViewById(R.id.RightButton);
            button1.setText(R.string.strCancel);
            button1.setOnClickListener(new AccessoryCancelClickListener(activity));
            activity.addFlipperView(view);
        } else {
            activity.finishWithDone();
        }
    }

    /**
     * Refreshes the list from all current connections; success depends only on
     * SensorHelper.isWahooSensorConnected().
     */
    private void showSearchFinished() {
        state = ServiceState.STATE_SEARCH_FINISHED;
        updateSensorList(SensorHelper.getConnections());
        showSearchResult(SensorHelper.isWahooSensorConnected());
    }

    // steps back one page, or closes when the first page is left
    static void navigateBack(AccessoryConnectActivity activity) {
        // The current page is taken before showPrevious so it can be removed afterwards; with
        // animations cleared the step back is instant.
        View currentView = activity.flipper.getCurrentView();
        activity.flipperDepth--;
        // For example, at depth 2 (intro and search) the count drops to 1, the intro shows and the
        // search page is removed; the next call drops it to 0 and closes.
        if (activity.flipperDepth != 0 && currentView != null) {
            activity.flipper.setInAnimation(null);
            activity.flipper.setOutAnimation(null);
            activity.flipper.showPrevious();
            activity.flipper.removeView(currentView);
        } else {
            activity.finish();
        }
    }

    /**
     * Used from onCreate when sensors are already connected: the search page shows the connections
     * with Search and Cancel and is pushed with no animation.
     */
    private void showConnectedSensors() {
        state = ServiceState.STATE_SHOWING_CONNECTED;
        TextView textview = (TextView) antSearchView.findViewById(R.id.TitleText);
        textview.setText(R.string.strConnectedSensorsTitle);
        updateSensorList(SensorHelper.getConnections());
        antSearchView.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button = (Button) antSearchView.findViewById(R.id.LeftButton);
        button.setEnabled(true);
        button.setText(R.string.strSearch);
        button.setOnClickListener(new SensorSearchClickListener(this));
        Button button1 = (Button) antSearchView.findViewById(R.id.RightButton);
        button1.setEnabled(true);
        button1.setText(R.string.strCancel);
        button1.setOnClickListener(new AccessoryCancelClickListener(this));
        antSearchView.invalidate();
        View view = antSearchView;
        // Same push as addFlipperView but without slide animations.
        flipperDepth++;
        flipper.addView(view);
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
        flipper.showNext();
    }

    /**
     * Makes the intro page ready to search, with a description chosen by whether ANT is enabled.
     */
    final void showSensorSetupView() {
        state = ServiceState.STATE_SHOWING_SENSOR_SETUP;
        int descriptionResource;
        if (SensorHelper.isWahooEnabled())
            descriptionResource = R.string.strConnectWithAntDescription;
        else
            descriptionResource = R.string.strConnectWithBTOnlyDescription;
        TextView textview = (TextView) introView.findViewById(R.id.SensorSetupDescription);
        textview.setText(descriptionResource);
        introView.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button = (Button) introView.findViewById(R.id.LeftButton);
        button.setText(R.string.strSearch);
        button.setEnabled(true);
        button.setOnClickListener(new SensorSearchClickListener(this));
        Button button1 = (Button) introView.findViewById(R.id.RightButton);
        button1.setText(R.string.strCancel);
        button1.setEnabled(true);
        button1.setOnClickListener(new AccessoryRetryListener(this));
        introView.invalidate();
    }

    /**
     * Safe to call when no timer exists; clearing the field makes the next READY create a new
     * timer and reset searchStartTime.
     */
    final void cancelSearchTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer.purge();
            searchTimer = null;
        }
    }

    /**
     * Turns the Bluetooth result into event 77 (connected) or 76 (not connected); only
     * STATE_SHOWING_BT_SYSTEM_DIALOG acts on these.
     */
    @Override
    public final void onConnectResult(boolean connected) {
        int eventId;
        if (connected)
            eventId = 77;
        else
            eventId = 76;
        dispatchEvent(new EndoEvent(eventId));
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including finishWithDone and navigateBack, slides out to the right.
        overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String.format("onActivityResult( requestCode = %s, resultCode = %s)", new Object[]{
            Integer.valueOf(requestCode), Integer.valueOf(resultCode)
        });
        // Request codes 2 and 6 go to BluetoothSensorManager; without an instance the activity
        // closes.
        switch (requestCode) {
        case 2:
        case 6:
            try {
                if (BluetoothSensorManager.getInstance() != null)
                    BluetoothSensorManager.getInstance().onActivityResult(this, requestCode, resultCode);
                else
                    finishWithDone();
            }
            catch (ActivityNotFoundException activitynotfoundexception) {
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppSettings.getInstance(this);
        workoutHandler = new AccessoryEventHandler(this);
        if (eventHandler == null)
            eventHandler = new AccessoryConnectHandler(this);
        AntSensorManager antsensormanager = AntSensorManager.getInstance();
        if (antsensormanager != null)
            antsensormanager.addListener(eventHandler);
        // Auto-connect is forced on for this screen; the old value lets onDestroy restore it.
        wasRadioEnabled = AppSettings.isAutoConnectAccessory();
        if (!wasRadioEnabled) {
            AppSettings.setAutoConnectAccessory(true);
        }
        antWasEnabled = SensorHelper.isWahooEnabled();

        // 1 is Window.FEATURE_NO_TITLE; Android requires window features to be requested before
        // content is set.
        requestWindowFeature(1);
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.endo_dialog, null);
        setContentView(view);
        flipper = (ViewFlipper) view.findViewById(R.id.flipper);
        View view1 = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.acc_search_intro_view, null);
        TextView textview = (TextView) view1.findViewById(R.id.TitleText);
        textview.setText(R.string.strConnectDevicesTitle);
        bindIconClick(view1);
        TextView textview1 = (TextView) view1.findViewById(R.id.SensorSetupDescription);
        textview1.setText(R.string.strDetectSystemConfiguration);
        view1.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button = (Button) view1.findViewById(R.id.LeftButton);
        button.setText("");
        button.setEnabled(false);
        Button button1 = (Button) view1.findViewById(R.id.RightButton);
        button1.setText(R.string.strCancel);
        button1.setEnabled(true);
        introView = view1;
        // Only the intro page is pushed here, so depth starts at 1.
        flipper.addView(introView);
        flipperDepth = 1;
        View view2 = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.acc_search_ant_view, null);
        TextView textview2 = (TextView) view2.findViewById(R.id.TitleText);
        textview2.setText(R.string.strAccSearchAntDesc);
        bindIconClick(view2);
        sensorListView = (ListView) view2.findViewById(R.id.antSensorsListView);
        sensorItems = new ArrayList();
        String[] from = new String[3];
        from[0] = "type";
        from[1] = "id";
        from[2] = "status";
        int to[] = new int[3];
        to[0] = R.id.antSensorTypeCell;
        to[1] = R.id.antSensorIdCell;
        to[2] = R.id.antSensorStatusCell;
        // The adapter maps each row's "type", "id" and "status" to the three cells and shares
        // sensorItems with updateSensorList.
        sensorAdapter = new SensorsListAdapter(this, sensorItems, from, to);
        sensorListView.setAdapter(sensorAdapter);
        view2.findViewById(R.id.TwoButtons).setVisibility(0);
        Button button2 = (Button) view2.findViewById(R.id.LeftButton);
        button2.setText("");
        button2.setEnabled(false);
        Button button3 = (Button) view2.findViewById(R.id.RightButton);
        button3.setText(R.string.strCancel);
        // The search page is kept but not added yet; showConnectedSensors or beginSensorSearch
        // adds it.
        antSearchView = view2;

        // The result stays RESULT_CANCELED unless something sets another one later.
        setResult(Activity.RESULT_CANCELED);

        // Already connected sensors skip the ANT check and show the connection list at once.
        if (SensorHelper.isWahooSensorConnected())
            showConnectedSensors();
        else
            checkAntSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelSearchTimer();
        AntSensorManager antsensormanager = AntSensorManager.getInstance();
        if (antsensormanager != null && eventHandler != null)
            antsensormanager.removeListener(eventHandler);
        if (WorkoutService.getInstance() != null)
            WorkoutService.getInstance().clearAntCallback();
        if (!wasRadioEnabled) {
            AppSettings.setAutoConnectAccessory(false);
        }
        SensorHelper.setWahooEnabled(antWasEnabled);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService is told of each pause and resume of this screen.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
