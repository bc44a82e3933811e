package app.permission;

/** Called once the permission request is over, whatever the user chose. */
public interface PermissionCallback {
    void onComplete();
}
