/*
 * Handles a config update event in one of two ways, fixed at construction by the int field. Value
 * 0 logs the event's code as a readable label. Any other value treats settingsProvider as a
 * q7.i_2, sets its flag d under that object's own lock, and then passes the event to g.
 */
package app.ui;

import android.util.Log;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

public final class ConfigUpdateListener implements com.google.firebase.remoteconfig.ConfigUpdateListener {

    public final int selector;
    public final Object settingsProvider;

    public ConfigUpdateListener(Object settingsProvider, int selector) {
        this.selector = selector;
        this.settingsProvider = settingsProvider;
    }

    private void ignoreError(FirebaseRemoteConfigException error) {
    }

    // An update activates the fetched values and copies them into AppConfig.
    @Override
    public void onUpdate(ConfigUpdate configUpdate) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) settingsProvider;
        remoteConfig.activate().addOnSuccessListener(new SettingsApplyFunction(remoteConfig, 1));
    }

    @Override
    public final void onError(FirebaseRemoteConfigException error) {
        switch (selector) {
            case 0:
                // Code 1 gives UNKNOWN, and codes 2 to 5 give STREAM_ERROR, MESSAGE_INVALID,
                // NOT_FETCHED and UNAVAILABLE, each with the CONFIG_UPDATE_ prefix. Any other
                // code, such as 0 or 6, prints "null".
                int errorCode = error.getCode();
                String errorLabel;
                if (errorCode != 1) {
                    if (errorCode != 2) {
                        if (errorCode != 3) {
                            if (errorCode != 4) {
                                if (errorCode != 5) {
                                    errorLabel = "null";
                                } else {
                                    errorLabel = "CONFIG_UPDATE_UNAVAILABLE";
                                }
                            } else {
                                errorLabel = "CONFIG_UPDATE_NOT_FETCHED";
                            }
                        } else {
                            errorLabel = "CONFIG_UPDATE_MESSAGE_INVALID";
                        }
                    } else {
                        errorLabel = "CONFIG_UPDATE_STREAM_ERROR";
                    }
                } else {
                    errorLabel = "UNKNOWN";
                }
                // The event is passed as the throwable argument, so its stack trace is logged
                // along with the label.
                Log.w((String) "ContentValues",
                        "Config update error with code: " + errorLabel,
                        error);
                return;

            default:
                q7.i_2 executorCoroutine = (q7.i_2) settingsProvider;

                synchronized (executorCoroutine) {
                    executorCoroutine.d = true;
                }

                // g runs after the synchronized block, so d is already true but the lock has been
                // released by the time g runs.
                executorCoroutine.g(error);
        }
    }
}
