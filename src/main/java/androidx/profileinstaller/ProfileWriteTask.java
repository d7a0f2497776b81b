package androidx.profileinstaller;

/**
 * Forwards a result code and its data to the writer's callback.
 */
public final class ProfileWriteTask implements Runnable {

    public final DeviceProfileWriter writer;
    public final int resultCode;
    public final Object data;

    public ProfileWriteTask(DeviceProfileWriter writer, int resultCode, Object data) {
        this.writer = writer;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Runs the callback on whichever thread executes this task; the writer's callback field is
     * read at run time, not at construction.
     */
    @Override
    public void run() {
        writer.c.b(resultCode, data);
    }

}
