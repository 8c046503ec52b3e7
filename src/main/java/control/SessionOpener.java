package control;

import concurrent.ResultFuture;

public final class SessionOpener {
    private boolean prepared;

    public void prepare() {
        prepared = true;
    }

    /** The session opens only once prepared; the future holds this opener as the open session. */
    public ResultFuture openSession() {
        ResultFuture session = new ResultFuture();
        if (prepared) {
            session.set(this);
        } else {
            session.setException(new IllegalStateException("Session not prepared"));
        }
        return session;
    }
}
