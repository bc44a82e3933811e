package app.helper;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
