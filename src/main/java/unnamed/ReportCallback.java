/*
 * Handles the server's reply to an upload: on code 200 it deletes the uploaded entries, given as
 * the map read from the store, and any other code keeps them for a later upload.
 */
package unnamed;

import java.util.HashMap;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class ReportCallback implements Consumer<ReportApi.ReportResult> {
    final HashMap log;

    @Override
    public final void accept(ReportApi.ReportResult response) {
        if(response.getCode() == 200) {
            LogStore store = CrashReporter.logStore;
            if (store == null) {
                Intrinsics.throwNpe();
            }

            store.deleteRow(this.log);
        }

    }

    ReportCallback(HashMap log) {
        this.log = log;
    }
}
