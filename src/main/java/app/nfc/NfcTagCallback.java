/*
 * Handles tags delivered by NfcAdapter reader mode. Each discovered tag is logged first, then
 * passed to NfcTagReader with a text handler and an error handler, both bound to the same NFC
 * activity.
 */
package app.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.norvivex.flex.features.nfc.NfcActivity;

import app.analytics.AutoTagLogger;
import app.util.NfcTagReader;

public final class NfcTagCallback implements NfcAdapter.ReaderCallback {

    public final NfcActivity activity;
    public NfcTagCallback(NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        AutoTagLogger.i(new TagDiscoveredLog(tag));
        NfcTagReader.read(tag, new TagTextHandler(activity), new ScanErrorHandler(activity));
    }
}
