package com.midevan.thanhduoc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.product.observer.ImportRangeRepository;
import com.midevan.thanhduoc.base.dialog.DialogProgress;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.rest.ApiManager;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app in Robolectric (MainApplication from the manifest) against the backend stand-in on BASE_URL. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String ADMIN = "0900000001", DISTRIBUTOR = "0900000002", MEMBER = "0900000003",
            CUSTOMER = "0900000004", INACTIVE = "0900000005";
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(8080);
        AppCache.getInstance().clearImportRange();
        AppCache.getInstance().clearCart();
        ImportRangeRepository.getInstance().removeAllObserver();
        fileProviderRoots().clear();   // they name the folders of an earlier test's app
        shadowOf(Looper.getMainLooper()).idle();   // deliver the cleared cart before the test starts
    }

    /** Activities outlive a test in the JVM and would keep observing AppCache: end the ones started. */
    @After
    public void stopBackend() {
        for (int i = STARTED.size() - 1; i >= 0; i--) STARTED.get(i).pause().stop().destroy();
        STARTED.clear();
        backend.stop();
    }

    private static Map<?, ?> fileProviderRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            return (Map<?, ?>) roots.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static SharePreManager prefs() {
        return MainApplication.getAppComponent().getSharePreManager();
    }

    /** Idles the main looper until the condition holds: the app's HTTP answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, intent(type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** The screen as the system makes it anew, e.g. after reclaiming it while the camera was open. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) return (T) controller.recreate().get();
        }
        throw new AssertionError("not started by the test");
    }

    /** A camera app that answers MediaStore.ACTION_IMAGE_CAPTURE, with the permissions to use it. */
    protected static void installCamera() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Marks permissions as refused before, so that asking again shows the app's rationale first. */
    protected static void refusedBefore(String... permissions) {
        for (String permission : permissions) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
    }

    /** Dexter's screen for the request just made; fails unless it goes on to the system's dialog, which grants. */
    protected static void grantInSystemDialog() {
        DexterActivity dexter = start(DexterActivity.class, nextStarted());
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        if (asked == null) throw new AssertionError("the request stopped at the rationale");
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);   // all PERMISSION_GRANTED
    }

    protected static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DialogProgress && d.isShowing());
    }

    /** The intent of the next activity the app starts, waiting for it. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view of the screen, "" while the view isn't there yet. */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Row i of a list as the screen shows it, scrolled to as a user scrolls; fails if it never shows. */
    protected static View row(RecyclerView list, int i) {
        frames();
        for (int step = 0; step < 50 && list.findViewHolderForAdapterPosition(i) == null && list.getChildCount() > 0; step++) {
            list.scrollBy(0, i < list.getChildAdapterPosition(list.getChildAt(0)) ? -300 : 300);
            frames();
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
        if (row == null) throw new AssertionError("row " + i + " is not on screen");
        return row.itemView;
    }

    /** Lets the main looper run some frames, in which the screen lays itself out. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the last row, which lets an endless list ask for its next page. */
    protected static void scrollToEnd(RecyclerView list) {
        row(list, rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Calls the app's own ApiManager, e.g. {@code call(UserResponse.class, (api, cb) -> api.infoUser(cb))}. */
    protected static <T extends BaseResponse> T call(Class<T> type, BiConsumer<ApiManager, ApiCallback<T>> request) {
        Object[] result = new Object[1];
        request.accept(MainApplication.getAppComponent().getApiManager(), new ApiCallback<T>() {
            @Override
            public void success(T response) {
                result[0] = response;
            }

            @Override
            public void fail(ANError error) {
                result[0] = error;
            }
        });
        waitUntil(() -> result[0] != null);
        if (result[0] instanceof ANError) throw new AssertionError(((ANError) result[0]).getMessage());
        return type.cast(result[0]);
    }

    /** Logs in through the app's own LoginActivity, as a user does; returns once ProductActivity is asked for. */
    protected static void login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_phone_number, phone);
        type(login, R.id.edt_pass, password);
        login.findViewById(R.id.btn_login).performClick();
        nextStarted();
        waitUntil(() -> !AppCache.getInstance().getListImportRange().isEmpty());
    }
}
