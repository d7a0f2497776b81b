package disposal;

public final class DisposeOnRun implements gq.a_2 {

    public final fq.b_2 disposable;

    public DisposeOnRun(fq.b_2 disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void run() {
        // A null disposable makes running this a no-op.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
