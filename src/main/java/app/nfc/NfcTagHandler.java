/*
 * Adds no members of its own to NavEntryProvider.
 */
package app.nfc;

import app.context.NavEntryProvider;

public interface NfcTagHandler extends NavEntryProvider {
}
