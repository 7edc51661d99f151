/*
 * Hands an asynchronous result or failure to a listener and may ping the result's URIs through the
 * owning ClickTracker. A failure goes to the listener's zze as a text message. A success is a list
 * of Uri objects: it is passed to zzf, and then each URI may be pinged, with markerParameter set
 * to "1" when the URI matches the owner's host and path lists. Mode 0 uses the primary lists and
 * the pingUris flag. Any other mode uses the counted lists and pingCountedUris, and also
 * increments the owner's shared matchCount.
 */
package app.ads.uri;

import android.net.Uri;
import android.os.RemoteException;

import app.ads.config.AdsConfig;
import app.helper.Logger;
import app.log.LogTag;

import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzbud;
import com.google.android.gms.internal.ads.zzgcx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UriCallback implements zzgcx {
    /**
     * Picks the branch in zzb: 0 uses the primary lists, any other value uses the counted lists.
     */
    public final int mode;
    public final zzbud listener;
    /**
     * When true, URIs are pinged even if the owner's ping flag is off.
     */
    public final boolean force;
    public final ClickTracker owner;

    public UriCallback(ClickTracker owner, zzbud listener, boolean force, int mode) {
        this.mode = mode;

        this.listener = listener;
        this.force = force;
        this.owner = owner;
    }

    @Override // com.google.android.gms.internal.ads.zzgcx
    public final void zza(Throwable zza) {
        // A RemoteException from the listener is only logged, so the failure report may be lost
        // without any error reaching the caller.
        try {
            this.listener.zze("Internal error: " + zza.getMessage());
        } catch (RemoteException e) {
            int i = LogTag.level;
            Logger.e("", e);
        }
    }

    @Override // com.google.android.gms.internal.ads.zzgcx
    public final void zzb(Object obj) {
        List trackedPaths;
        switch (this.mode) {
            case 0:
                // The cast assumes an ArrayList of Uri; a ClassCastException is not caught here,
                // since only RemoteException is handled.
                ArrayList list = (ArrayList)obj;
                try {
                    // The listener is told before any ping, so if zzf throws RemoteException, no
                    // URI in the list is pinged.
                    this.listener.zzf(list);
                    if ((this.owner.pingUris || this.force)) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Uri uri = (Uri)it.next();
                            if (ClickTracker.isTracked(uri, this.owner.primaryHosts, this.owner.primaryPaths)) {
                                // A tracked URI is pinged with the marker parameter set to "1". An
                                // untracked URI is pinged unchanged only when the zzhD flag is
                                // true, and is otherwise skipped.
                                this.owner.urlPinger.zzd(ClickTracker.withQueryParameter(uri, this.owner.markerParameter, "1").toString(), null, null, null);
                            } else if (((Boolean)AdsConfig.instance.flags.zzb(zzbdc.zzhD)).booleanValue()) {
                                this.owner.urlPinger.zzd(uri.toString(), null, null, null);
                            }
                        }
                    }
                } catch (RemoteException e) {
                    int i = LogTag.level;
                    Logger.e("", e);
                }
                return;
            default:
                List uriList = (List)obj;

                try {
                    trackedPaths = this.owner.countedPaths;

                    List trackedHosts = this.owner.countedHosts;

                    // Count the update once if any of the URIs is tracked.
                    Iterator it2 = uriList.iterator();
                    while (it2.hasNext()) {
                        if (ClickTracker.isTracked((Uri)it2.next(), trackedHosts, trackedPaths)) {
                            // The break limits this to one increment per list: three tracked URIs
                            // still add only 1.
                            this.owner.matchCount.getAndIncrement();
                            break;
                        }
                    }

                    // Counting runs before this call, so the count stays even if zzf throws.
                    this.listener.zzf(uriList);
                    if ((this.owner.pingCountedUris || this.force)) {
                        Iterator it3 = uriList.iterator();
                        while (it3.hasNext()) {
                            Uri uri2 = (Uri)it3.next();
                            // Same ping rule as mode 0, but checked against the counted hosts and
                            // paths.
                            if (ClickTracker.isTracked(uri2, trackedHosts, trackedPaths)) {
                                this.owner.urlPinger.zzd(ClickTracker.withQueryParameter(uri2, this.owner.markerParameter, "1").toString(), null, null, null);
                            } else if (((Boolean)AdsConfig.instance.flags.zzb(zzbdc.zzhD)).booleanValue()) {
                                this.owner.urlPinger.zzd(uri2.toString(), null, null, null);
                            }
                        }
                    }
                } catch (RemoteException e2) {
                    int i2 = LogTag.level;
                    Logger.e("", e2);
                }
        }
    }
}
