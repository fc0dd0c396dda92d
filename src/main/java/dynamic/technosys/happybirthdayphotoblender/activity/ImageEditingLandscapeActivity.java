/*
 * Runs the landscape photo editor. The bitmap in MainLandscapeActivity.selectedBitmap is shown
 * under a frame overlay, and the user picks that frame's image from twenty thumbnails and its
 * opacity from a 0 to 255 slider. Brightness reaches the photo through a color matrix filter and
 * effects through ImageEffects. Text and stickers come back from AddTextActivity and
 * AddStickerActivity through static fields and are placed on the StickerView. Tool buttons toggle
 * bottom panels and are tinted to mark the active tool. Done draws the frame into a bitmap,
 * SaveImageTask writes it as a PNG on external storage, and after an ad the share screen opens;
 * its OK result closes this editor with OK too.
 */
package dynamic.technosys.happybirthdayphotoblender.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import de.hdodenhof.circleimageview.CircleImageView;

import dynamic.technosys.happybirthdayphotoblender.EffectAdapter;
import dynamic.technosys.happybirthdayphotoblender.ImageEffects;
import dynamic.technosys.happybirthdayphotoblender.R;
import dynamic.technosys.happybirthdayphotoblender.ResetListener;
import dynamic.technosys.happybirthdayphotoblender.SavedImageHolder;
import dynamic.technosys.happybirthdayphotoblender.sticker.DrawableSticker;
import dynamic.technosys.happybirthdayphotoblender.sticker.Sticker;
import dynamic.technosys.happybirthdayphotoblender.sticker.StickerView;
import dynamic.technosys.happybirthdayphotoblender.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the state the handlers below share: view references found in onCreate and initViews, the
 * current frame opacity in alphaValue, and the brightness matrix that applyBrightness rewrites in
 * place. The save work in SaveImageTask runs off the UI thread and reads only the bitmap reference
 * it was constructed with.
 */
@SuppressLint("WrongConstant")
public class ImageEditingLandscapeActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * frameImage is the overlay drawn over photoImage, which holds the user's picture; once the
     * first layout finishes, the overlay is resized to the photo's measured size.
     */
    private ImageView frameImage, photoImage;
    /**
     * The container that captureFrame draws into the saved bitmap, so the file holds whatever it
     * shows on screen when Done is pressed.
     */
    private FrameLayout mainFrame;
    /**
     * Horizontal strip of effect thumbnails; the clicked position decides which ImageEffects
     * method runs on the photo.
     */
    private HorizontalListView effectList;
    /**
     * Icon resource ids for the effect strip, filled in setupEffectList with 18 copies of the
     * launcher icon, so positions run from 0 to 17.
     */
    private ArrayList<Integer> effectIcons = new ArrayList<Integer>();
    /**
     * Holds the highlighted effect position, which is updated and redrawn on every click in the
     * strip.
     */
    private EffectAdapter effectAdapter;
    /**
     * bottomLayout is the sliding panel area; brightnessLayout and effectLayout are tool panels,
     * and after any toggle method at most one of the two is left visible.
     */
    private LinearLayout bottomLayout, brightnessLayout, effectLayout;
    /**
     * Brightness slider; its progress plus 50 is the brightness value passed to applyBrightness.
     */
    private SeekBar brightnessSeekBar;
    /**
     * Frame opacity slider, set in onCreate to the 0 to 255 range that ImageView.setAlpha(int)
     * takes.
     */
    SeekBar alphaSeekBar;
    /**
     * Opacity last chosen on alphaSeekBar. It starts at 80, the same as the slider's first
     * progress, and is applied again each time a frame is picked, so a new frame keeps the chosen
     * opacity.
     */
    int alphaValue = 80;
    /**
     * Toolbar icons, each tinted with a MULTIPLY color filter: accent for the active tool and
     * white for the rest.
     */
    ImageView galleryButton, effectButton, stickerButton,
            brightnessButton, textButton;
    /**
     * Layer for text and sticker items. It is unlocked for editing, and captureFrame locks it
     * while it draws; it stays locked until the save task reports back.
     */
    StickerView stickerView;
    /**
     * Ad helper bound to this activity. It receives resume, pause and back events and shows the ad
     * that sits between saving and sharing.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Panel whose visibility is also the on or off state of the gallery tool in toggleGallery and
     * onBackPressed.
     */
    RelativeLayout footer;
    /**
     * Slide-in animation, loaded again each time a panel opens.
     */
    private Animation bottomAnimation;
    /**
     * The twenty frame thumbnails. After any of them is tapped, exactly that one has the accent
     * border and the other nineteen are white.
     */
    CircleImageView frameOption1, frameOption2, frameOption3, frameOption4, frameOption5,
            frameOption6, frameOption7, frameOption8, frameOption9, frameOption10,
            frameOption11, frameOption12, frameOption13, frameOption14, frameOption15,
            frameOption16, frameOption17, frameOption18, frameOption19, frameOption20;
    // Identity color matrix; the offsets at 4, 9 and 14 carry the brightness
    public float[] brightnessMatrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    /**
     * Its onReset body is empty, so the resetCallback.onReset() calls before tool switches and
     * before saving change nothing.
     */
    ResetListener resetCallback = new ResetListener() {
        @Override
        public void onReset() {
        }
    };

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews and the findViewById calls below, which
        // otherwise return null.
        setContentView(R.layout.activity_image_editing_landscape);
        // Wires the photo, the frame overlay, the brightness slider and the effect strip before
        // the handlers below use those fields.
        initViews();
        // The lllbottom toolbar is made visible and then slid in from the right once, when the
        // editor opens.
        Animation startAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.right_to_left);
        findViewById(R.id.lllbottom).setVisibility(View.VISIBLE);
        findViewById(R.id.lllbottom).startAnimation(startAnimation);
        stickerView = findViewById(R.id.stickerView);
        stickerView.setBackgroundColor(Color.WHITE);
        // Starts unlocked so items can be edited; captureFrame locks it and showSavedResult
        // unlocks it again.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Every callback here is empty, so sticker events do not feed back into the rest of this
        // activity.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
        // Toolbar buttons are looked up once here and later tinted by the toggle methods,
        // openText, openSticker, onActivityResult and onResume.
        stickerButton = findViewById(R.id.iv_sticker);
        galleryButton = findViewById(R.id.iv_gallery);
        brightnessButton = findViewById(R.id.iv_brightness);
        textButton = findViewById(R.id.iv_text);
        stickerButton = findViewById(R.id.iv_sticker);
        effectButton = findViewById(R.id.iv_effect);

        // Thumbnail views o1 to o20, each paired with the drawable of the same name in the click
        // handlers below.
        frameOption1 = findViewById(R.id.o1);
        frameOption2 = findViewById(R.id.o2);
        frameOption3 = findViewById(R.id.o3);
        frameOption4 = findViewById(R.id.o4);
        frameOption5 = findViewById(R.id.o5);
        frameOption6 = findViewById(R.id.o6);
        frameOption7 = findViewById(R.id.o7);
        frameOption8 = findViewById(R.id.o8);
        frameOption9 = findViewById(R.id.o9);
        frameOption10 = findViewById(R.id.o10);
        frameOption11 = findViewById(R.id.o11);
        frameOption12 = findViewById(R.id.o12);
        frameOption13 = findViewById(R.id.o13);
        frameOption14 = findViewById(R.id.o14);
        frameOption15 = findViewById(R.id.o15);
        frameOption16 = findViewById(R.id.o16);
        frameOption17 = findViewById(R.id.o17);
        frameOption18 = findViewById(R.id.o18);
        frameOption19 = findViewById(R.id.o19);
        frameOption20 = findViewById(R.id.o20);


        // Opacity slider set to the full 0 to 255 alpha range and started at 80, matching
        // alphaValue, so the first frame picked appears at 80 out of 255.
        alphaSeekBar = findViewById(R.id.seek);
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(80);

        // The on-screen back arrow goes through onBackPressed, so, like the system back key, it
        // closes an open panel before leaving.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Done hides the panels, then captures and saves. The capture runs at once on the UI
        // thread, and only the file write moves to SaveImageTask.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                resetCallback.onReset();
                // Stops any slide animation still running on the panel before the panel is hidden.
                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                // captureFrame inside saveAndShare draws mainFrame right away, so the bitmap shows
                // the screen as the lines above leave it.
                saveAndShare();
            }
        });

        // Each thumbnail handler paints its own border in the accent color and every other border
        // white. The overlay then shows that thumbnail's drawable, the opacity slider is shown,
        // and the stored opacity is applied.
        frameOption1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                // Replaces only the overlay image; the photo, its brightness or effect, and any
                // stickers stay as they are.
                frameImage.setImageResource(R.drawable.o1);
                // The opacity slider is shown once any frame has been picked.
                alphaSeekBar.setVisibility(View.VISIBLE);
                // Applies the stored opacity to the overlay: 80 until the slider is moved, 0 hides
                // the frame, 255 draws it fully opaque.
                frameImage.setAlpha(alphaValue);
            }
        });

        // Thumbnail 2 with drawable o2. A change to the highlight or opacity steps has to be made
        // in all twenty handlers alike, since each one lists every border by hand.
        frameOption2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o2);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 3 puts drawable o3 in the overlay and leaves the photo, stickers and
        // brightness untouched.
        frameOption3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o3);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 4 shows drawable o4; tapping an already selected thumbnail simply repeats the
        // same assignments.
        frameOption4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o4);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 5 picks drawable o5; the slider keeps its position, so the new frame appears
        // at the opacity last set.
        frameOption5.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o5);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 6 picks drawable o6; the overlay's layout size, set once by the layout
        // callback, is not changed here.
        frameOption6.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o6);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 7 picks drawable o7; the accent color is read from resources again on each
        // click.
        frameOption7.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o7);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 8 picks drawable o8. The previous highlight is cleared because all nineteen
        // other borders are set to white, not only the old one.
        frameOption8.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o8);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 9 with drawable o9; only these hand-written handlers tie a thumbnail to its
        // drawable, so the two must stay paired.
        frameOption9.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o9);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 10 with drawable o10. No handler clears the overlay image, so a picked frame
        // can only be hidden by moving the opacity slider to 0.
        frameOption10.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o10);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 11 selects drawable o11 with the same highlight and opacity steps.
        frameOption11.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o11);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 12 selects drawable o12; the slider is made visible again even when it already
        // is.
        frameOption12.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o12);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 13 selects drawable o13 and highlights only its own border.
        frameOption13.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o13);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 14 selects drawable o14 and reapplies alphaValue to it.
        frameOption14.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o14);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 15 selects drawable o15.
        frameOption15.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o15);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });

        // Thumbnail 16 selects drawable o16; its accent border is the sixteenth entry in the list
        // below.
        frameOption16.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o16);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 17 selects drawable o17.
        frameOption17.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o17);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 18 selects drawable o18.
        frameOption18.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o18);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 19 selects drawable o19.
        frameOption19.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(getResources().getColor(R.color.colorAccent));
                frameOption20.setBorderColor(Color.WHITE);

                frameImage.setImageResource(R.drawable.o19);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });
        // Thumbnail 20 selects drawable o20, the last of the set.
        frameOption20.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                frameOption1.setBorderColor(Color.WHITE);
                frameOption2.setBorderColor(Color.WHITE);
                frameOption3.setBorderColor(Color.WHITE);
                frameOption4.setBorderColor(Color.WHITE);
                frameOption5.setBorderColor(Color.WHITE);
                frameOption6.setBorderColor(Color.WHITE);
                frameOption7.setBorderColor(Color.WHITE);
                frameOption8.setBorderColor(Color.WHITE);
                frameOption9.setBorderColor(Color.WHITE);
                frameOption10.setBorderColor(Color.WHITE);
                frameOption11.setBorderColor(Color.WHITE);
                frameOption12.setBorderColor(Color.WHITE);
                frameOption13.setBorderColor(Color.WHITE);
                frameOption14.setBorderColor(Color.WHITE);
                frameOption15.setBorderColor(Color.WHITE);
                frameOption16.setBorderColor(Color.WHITE);
                frameOption17.setBorderColor(Color.WHITE);
                frameOption18.setBorderColor(Color.WHITE);
                frameOption19.setBorderColor(Color.WHITE);
                frameOption20.setBorderColor(getResources().getColor(R.color.colorAccent));

                frameImage.setImageResource(R.drawable.o20);
                alphaSeekBar.setVisibility(View.VISIBLE);
                frameImage.setAlpha(alphaValue);
            }
        });


        // Every progress change is stored in alphaValue and applied to the overlay at once, so the
        // frame fades live while dragging. The listener is attached after setProgress(80), so that
        // first value does not pass through here; alphaValue already holds 80.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                alphaValue = i;
                frameImage.setAlpha(alphaValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on. After a cancelled text or sticker screen nothing is added,
        // and onResume turns the buttons back to white.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 7 comes from openText; the finished text comes back in the static
            // AddTextActivity.textBitmap, not in the Intent.
            if (requestCode == 7) {
                textButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                // When that field is null, no sticker is added.
                if (AddTextActivity.textBitmap != null) {
                    Bitmap b = AddTextActivity.textBitmap;
                    // Wrapping the bitmap with this activity's resources sets the drawable's
                    // density to the screen's before it becomes a sticker.
                    Drawable drawable = new BitmapDrawable(getResources(), b);
                    stickerView.addSticker(new DrawableSticker(drawable));
                }

            }  else if (requestCode == 17) {
                // Request 17 comes from openSticker; the chosen drawable is read from the static
                // AddStickerActivity.stickerDrawable and added as a sticker.
                stickerButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                if (AddStickerActivity.stickerDrawable != null) {
                    stickerView.addSticker(new DrawableSticker(AddStickerActivity.stickerDrawable));
                }

            }else if (requestCode == 1) {
                // Request 1 is the share screen opened after saving; its OK result is passed on to
                // the caller of this editor, and the editor closes.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        startAppAd.onResume();
        // Runs on every return to the editor, including after a cancelled text or sticker screen,
        // and turns those two buttons back to white after openText or openSticker tinted them
        // accent.
        if (textButton != null)
            textButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        if (stickerButton != null)
            stickerButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        super.onResume();
    }

    /**
     * Initialise Views
     */
    private void initViews() {
        // setupImageViews loads the photo and schedules the overlay sizing; setupBottomViews wires
        // the brightness slider and the effect strip.
        setupImageViews();
        setupBottomViews();
    }

    private void setupImageViews() {
        mainFrame = findViewById(R.id.main_frm);
        frameImage = findViewById(R.id.iv_frame);
        photoImage = findViewById(R.id.iv_img);
        // A null selectedBitmap leaves the photo view empty.
        photoImage.setImageBitmap(MainLandscapeActivity.selectedBitmap);

        // Width and height read as zero before the first layout pass, so the overlay is sized from
        // a global layout callback.
        photoImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int measuredHeight, measuredWidth;

                        // The listener removes itself first so the sizing runs once. Before API 16
                        // only the older removeGlobalOnLayoutListener name exists.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            photoImage.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            photoImage.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }

                        // Copies the photo view's measured size to the overlay. A photo view
                        // measured at 1080 by 720 gives a 1080 by 720 frame, so the frame lines up
                        // with the photo.
                        measuredWidth = photoImage.getMeasuredWidth();
                        measuredHeight = photoImage.getMeasuredHeight();
                        // The cast needs frameImage's parent to be a FrameLayout; any other parent
                        // type throws ClassCastException here.
                        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frameImage
                                .getLayoutParams();
                        frameParams.width = measuredWidth;
                        frameParams.height = measuredHeight;
                        frameImage.setLayoutParams(frameParams);

                    }
                });
    }

    private void setupBottomViews() {
        // The slider is found first because setupBrightnessSlider registers its listener on it
        // straight away.
        brightnessSeekBar = findViewById(R.id.seek_bright);
        setupBrightnessSlider();
        bottomLayout = findViewById(R.id.ll_bottom);
        brightnessLayout = findViewById(R.id.ll_brightness);
        footer = findViewById(R.id.footer);
        effectLayout = findViewById(R.id.ll_effect);
        effectList = findViewById(R.id.hlv_effect);
        setupEffectList();
    }

    private void setupEffectList() {
        // Eighteen placeholder icons give the strip positions 0 to 17.
        for (int i = 0; i < 18; i++)
            effectIcons.add(R.mipmap.ic_launcher);
        effectAdapter = new EffectAdapter(this, effectIcons);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stores the new position, and notifyDataSetChanged redraws the strip so the
                // adapter can mark it before the effect runs.
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();
                // Each position runs the ImageEffects method with the same number on the photo
                // view only; the overlay and stickers are untouched.
                if (position == 0)
                    ImageEffects.applyEffect0(photoImage);
                else if (position == 1)
                    ImageEffects.applyEffect1(photoImage);
                else if (position == 2)
                    ImageEffects.applyEffect2(photoImage);
                else if (position == 3)
                    ImageEffects.applyEffect3(photoImage);
                else if (position == 4)
                    ImageEffects.applyEffect4(photoImage);
                else if (position == 5)
                    ImageEffects.applyEffect5(photoImage);
                else if (position == 6)
                    ImageEffects.applyEffect6(photoImage);
                else if (position == 7)
                    ImageEffects.applyEffect7(photoImage);
                else if (position == 8)
                    ImageEffects.applyEffect8(photoImage);
                else if (position == 9)
                    ImageEffects.applyEffect9(photoImage);
                else if (position == 10)
                    ImageEffects.applyEffect10(photoImage);
                else if (position == 11)
                    ImageEffects.applyEffect11(photoImage);
                else if (position == 12)
                    ImageEffects.applyEffect12(photoImage);
                else if (position == 13)
                    ImageEffects.applyEffect13(photoImage);
                else if (position == 14)
                    ImageEffects.applyEffect14(photoImage);
                else if (position == 15)
                    ImageEffects.applyEffect15(photoImage);
                else if (position == 16)
                    ImageEffects.applyEffect16(photoImage);
                else if (position == 17)
                    ImageEffects.applyEffect17(photoImage);
                else if (position == 18)
                    ImageEffects.applyEffect18(photoImage);
            }
        });
    }

    private void setupBrightnessSlider() {
        // Only onProgressChanged acts, so the photo updates live while the thumb is dragged; the
        // start and stop callbacks are empty.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int value, boolean arg2) {
                // Progress is shifted by 50 first. Progress 205 gives 255 and leaves the photo
                // unchanged, progress 0 gives 50 and darkens each channel by 205, and higher
                // values brighten.
                applyBrightness(photoImage, value + 50);
            }
        });
    }

    /**
     * Turns a brightness value, where 255 means unchanged, into the same offset on red, green and
     * blue. Brightness 200 gives offset -55, so a pixel of 100, 150, 30 becomes 45, 95, 0, because
     * ColorMatrix clamps results to 0 to 255. The alpha row keeps a zero offset, so transparency
     * is kept.
     */
    private void applyBrightness(ImageView img, int brightness) {
        float offset = brightness - 255;
        // The shared array is rewritten in place, so only the latest slider value is in effect,
        // and a new ColorMatrixColorFilter is built from it on each call.
        brightnessMatrix[4] = offset;
        brightnessMatrix[9] = offset;
        brightnessMatrix[14] = offset;
        photoImage.setColorFilter(new ColorMatrixColorFilter(brightnessMatrix));
    }

    /** {@inheritDoc} */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Dispatches toolbar taps by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_gallery:
                toggleGallery();
                break;
            case R.id.iv_text:
                openText();
                break;
            case R.id.iv_sticker:
                openSticker();
                break;
            case R.id.iv_effect:
                toggleEffects();
                break;
            case R.id.iv_brightness:
                toggleBrightness();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    /**
     * Marks text as the active tool, hides the panels and launches AddTextActivity with request 7.
     * The text arrives in onActivityResult, and the button is turned white again there or in
     * onResume.
     */
    private void openText() {
        galleryButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        effectButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        brightnessButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        textButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        resetCallback.onReset();
        bottomLayout.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        startActivityForResult(new Intent(this, AddTextActivity.class), 7);
    }

    /**
     * Same sequence as openText, but for stickers: request 17 launches AddStickerActivity, and its
     * drawable is added in onActivityResult.
     */
    private void openSticker() {
        galleryButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        effectButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        brightnessButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        textButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        resetCallback.onReset();
        bottomLayout.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        startActivityForResult(new Intent(this, AddStickerActivity.class), 17);
    }

    /**
     * Toggle Gallery Layout
     */
    private void toggleGallery() {
        resetCallback.onReset();
        // The footer's visibility is the gallery tool's state: GONE means closed, so this call
        // opens it.
        if (footer.getVisibility() == View.GONE) {
            footer.setVisibility(View.VISIBLE);
            // The effect and brightness panels are hidden, so the gallery panel is never shown
            // together with either of them.
            effectLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            bottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
            bottomLayout.startAnimation(bottomAnimation);
            bottomLayout.setVisibility(View.VISIBLE);
            galleryButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            // Closing hides the footer and the sliding panel together.
            footer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            galleryButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        }
        // Whether the panel was opened or closed, the other four tool buttons end up white.
        effectButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        brightnessButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        textButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Toggle Effects
     */
    private void toggleEffects() {
        galleryButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        brightnessButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        textButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        resetCallback.onReset();
        // showBottomPanel must run before effectLayout is shown, because it hides both the effect
        // and brightness panels.
        if (effectLayout.getVisibility() == View.GONE) {
            showBottomPanel();
            // Hiding the footer closes the gallery panel, so it is not left open under the effect
            // strip.
            footer.setVisibility(View.GONE);
            effectLayout.setVisibility(View.VISIBLE);
            effectButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            // Closing hides only the effect panel; bottomLayout stays visible.
            effectLayout.setVisibility(View.GONE);
            effectButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        }
    }


    /**
     * Show/Hide Brightness Layout
     */
    private void toggleBrightness() {
        galleryButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        effectButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        textButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        stickerButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        resetCallback.onReset();
        // Same opening and closing sequence as toggleEffects, with the brightness panel in place
        // of the effect panel.
        if (brightnessLayout.getVisibility() == View.GONE) {
            showBottomPanel();
            footer.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.VISIBLE);
            brightnessButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        }
    }


    /**
     * Show Bottom Color Options Layout
     */
    @SuppressLint("WrongConstant")
    private void showBottomPanel() {
        // Leaves bottomLayout visible with both sub-panels hidden and slides it up; callers then
        // show the one panel they want.
        bottomLayout.setVisibility(View.VISIBLE);
        brightnessLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(View.GONE);
        bottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
        bottomLayout.startAnimation(bottomAnimation);
    }

    /**
     * Create Image and Share
     */
    private void saveAndShare() {
        // The captured bitmap is kept in the static SavedImageHolder.bitmap and is also handed to
        // the task that writes it.
        SavedImageHolder.bitmap = captureFrame(mainFrame);
        // execute() passes no File arguments; the task writes the bitmap it was constructed with.
        new SaveImageTask(SavedImageHolder.bitmap).execute();
    }

    /**
     * Used To Get Bitmap From View
     */
    private Bitmap captureFrame(FrameLayout v) {
        // Locked before drawing and unlocked in showSavedResult once the write ends, so the layer
        // stays locked while the progress dialog is up.
        stickerView.setLocked(true);
        // The bitmap has the frame's current on-screen size in pixels. A frame with zero width or
        // height makes createBitmap throw IllegalArgumentException.
        Bitmap b = Bitmap
                .createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // draw renders the frame and its child views into the bitmap through the canvas.
        v.draw(c);
        return b;
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed() {
        // Every back press goes to the ad helper first. Then the first open panel found, checked
        // in the order brightness, effects, gallery, is closed and the press ends there; the
        // activity leaves only when all three are closed.
        startAppAd.onBackPressed();
        if (brightnessLayout.getVisibility() == View.VISIBLE) {
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else if (effectLayout.getVisibility() == View.VISIBLE) {
            effectLayout.setVisibility(View.GONE);
            effectButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else if (footer.getVisibility() == View.VISIBLE) {
            footer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            galleryButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the captured bitmap to external storage off the UI thread, shows a blocking progress
     * dialog meanwhile, and opens the share screen when the file is written.
     */
    class SaveImageTask extends AsyncTask<File, Void, File> {
        /**
         * Bitmap to write, fixed at construction.
         */
        Bitmap b;
        /**
         * Dialog shown in onPreExecute and dismissed in showSavedResult.
         */
        ProgressDialog pd;

        /**
         * Constructor
         *
         * @param b Bitmap To Save
         */
        public SaveImageTask(Bitmap b) {

            this.b = b;

        }

        /** {@inheritDoc} */
        @Override
        protected void onPreExecute() {
            // Created on the UI thread before the background work starts. It cannot be cancelled,
            // so back does not dismiss it while the file is written.
            pd = new ProgressDialog(ImageEditingLandscapeActivity.this);
            pd.setTitle("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }

        /** {@inheritDoc} */
        @Override
        protected File doInBackground(File... arg0) {

            // Runs on a worker thread; arg0 is empty because execute() is called with no
            // arguments.
            return saveBitmap(arg0);
        }

        /** {@inheritDoc} */
        @Override
        protected void onPostExecute(File result) {
            // Back on the UI thread, where the dialog, the views and the ad may be used.
            showSavedResult(result);
        }

        /**
         * After saving, scan the file and show an ad before opening the share screen
         *
         * @param result File Holding Saved Bitmap
         */
        protected void showSavedResult(File result) {
            // The dialog is dismissed and the sticker layer unlocked for both success and failure.
            pd.dismiss();
            stickerView.setLocked(false);
            if (result == null) {
                // Nothing was saved, so there is nothing to scan or share; the editor stays open.
                Toast.makeText(ImageEditingLandscapeActivity.this, "Could not save the image",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the new file so gallery apps can list it. The
            // completion callback does nothing, and the flow does not wait for the scan.
            MediaScannerConnection.scanFile(ImageEditingLandscapeActivity.this,
                    new String[]{result.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // The share screen opens from adHidden or adNotDisplayed, so it appears whether or not
            // an ad is shown; a click on the ad alone does not open it.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    startActivityForResult(new Intent(ImageEditingLandscapeActivity.this, ShareActivity.class), 1);

                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    startActivityForResult(new Intent(ImageEditingLandscapeActivity.this, ShareActivity.class), 1);

                }
            });
        }

        /**
         * Save Bitmap
         *
         * @param args Nothing
         * @return File Holding Saved Bitmap, or null when it could not be written
         */
        protected File saveBitmap(File... args) {
            // Save captured Image
            // The folder is named after the app_name string under the external storage root.
            File sdCard = Environment.getExternalStorageDirectory();
            // mkdirs creates the folder and any missing parents; when the folder already exists
            // nothing changes.
            File directory = new File(sdCard.getAbsolutePath() + "/"
                    + getResources().getString(R.string.app_name));
            directory.mkdirs();
            // Names use the default locale and one-second resolution, so two saves in the same
            // second get the same name and the later write replaces the earlier file.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // Generate File Path
            String path = formatter.format(new Date()) + ".png";
            File file = new File(directory, path);
            file.renameTo(file);
            // Make a Path To Store File
            SavedImageHolder.path = sdCard.getAbsolutePath() + "/"
                    + getResources().getString(R.string.app_name) + "/" + path;
            // Try to Store Image
            try {
                // Opening the stream creates the file or truncates an existing one. If it cannot
                // be opened, for example because the folder is missing, control goes to the catch.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value of 100 is ignored. compress returns
                    // false when the stream fails, e.g. on a full storage.
                    if (!b.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        throw new IOException("Could not write " + file);
                    }
                    fos.flush();
                } finally {
                    // Closed in finally, so the file handle is released even when compress fails
                    // or throws.
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Null when the write failed; a partly written file is removed.
                file.delete();
                return null;
            }
            // Reached only after the bitmap was fully compressed, flushed and closed.
            return file;
        }

    }
}
