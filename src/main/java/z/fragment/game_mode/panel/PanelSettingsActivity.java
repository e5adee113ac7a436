/*
 * Runs the settings screen and live preview for the floating game panel. onCreate inflates the
 * layout and resolves every required child view in a nested chain, throwing with the resource name
 * of the first one missing. It then binds the views to fields and reads the show/hide style,
 * reduce-lag flag, handle colour and offsets from AppSettings prefs. Touch, gesture, spinner,
 * drag, click and switch listeners are attached, each given this activity. hidePanel and showPanel
 * swap the preview between the left panel and the arrow image, either at once or through a 500 ms
 * slide, and setPanelY moves the panel view and its secondary handle together. onBackPressed
 * closes an open overlay popup, and onConfigurationChanged places the panel again for the new
 * orientation.
 */
package z.fragment.game_mode.panel;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import screen.ScreenUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;

import adapter.PeriodSpinnerAdapter;
import app.rewards.ToolbarBinding;
import app.controlpanel.DelayedMoveRunnable;
import app.controlpanel.GestureListener;
import app.controlpanel.SettingsToggleListener;
import app.controlpanel.SpinnerSelectionListener;
import app.controlpanel.ViewClickListener;
import app.panel.listener.PanelAnimatorAdapter;
import app.panel.listener.PanelAnimatorListener;
import app.panel.listener.PanelTouchListener;
import drag.DraggableListener;
import handle.PanelHandleBinding;
import androidx.viewbinding.ViewBindings;

import z.AppSettings;
import z.ui.ManualSelectSpinner;
import z.ui.dragableImageView.DraggableImageView;

@SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
public class PanelSettingsActivity extends AppCompatActivity {
  // Bound to the arrow image view in onCreate. hidePanel and showPanel slide it by its own width.
  public ImageView arrowImage;
  // Starts false, and onCreate overwrites it from "enablePanelReduceLag" (default true). It
  // chooses between the immediate and animated paths of hidePanel and showPanel.
  public boolean reduceLag = false;
  public MaterialButton actionButton;
  public AppSettings settings;
  // Filled from a string-array resource of show/hide options. Its initial selection is
  // showHideType.
  public ManualSelectSpinner positionSpinner;
  public MaterialSwitch reduceLagSwitch;
  public MaterialSwitch killSwitch;
  public LinearLayout leftPanel;
  public View handleBar;
  public MaterialCardView handleCard;
  // Shown for show/hide style 0 (the handle) and style 1 (the visibility icon) respectively.
  public View defaultTypeLayout;
  public View alternateTypeLayout;
  // Mirrors the kill-switch and reduce-lag choices.
  public ImageView previewImage;
  // A single SettingsToggleListener (mode 1) serves both the kill switch and the reduce-lag
  // switch, so the same object is called for either one.
  public final SettingsToggleListener switchListener = new SettingsToggleListener(this, 1);
  // While true, Back closes the popup container instead of leaving the screen. onBackPressed sets
  // it back to false.
  public boolean overlayShown = false;
  public GestureDetector gestureDetector;
  // Starts true. The reduce-lag branches set it directly: true in hidePanel, false in showPanel.
  public boolean panelCollapsed = true;

  public TextView portraitPositionText;
  public TextView landscapePositionText;
  // Holds the last orientation seen by onConfigurationChanged. It stays 0 until the first change,
  // and 0 matches neither the landscape nor the portrait constant.
  public int orienatationState;
  // panelView and secondaryHandleImage are never assigned in onCreate, so they can be null.
  // setPanelY checks each one before moving it.
  public ViewGroup panelView;
  public FrameLayout overlayFrame;
  public MaterialButton firstButton;
  public MaterialButton secondButton;
  public ImageView secondaryHandleImage;
  public DraggableImageView draggableImage;
  public FrameLayout popupContainer;

  // Static, so one value is shared by every instance and outlives a single activity. onCreate
  // loads it from "gamePanelShowHideType" (default 0). hidePanel and showPanel take the leftPanel
  // branch only for 0, and any other value swaps the draggable image's drawable instead.
  public static int showHideType = 0;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    settings = AppSettings.getInstance();
    // Inflated without a parent so the root can be passed whole to setContentView once every
    // lookup succeeds.
    View root = getLayoutInflater().inflate(2131558442, null, false);
    // Each lookup records its ID first so a missing view can be reported below
    int reqID = 2131361918;
    View toolbarView = ViewBindings.findChildViewById(root, reqID);
    if (toolbarView != null) {
      ToolbarBinding toolbarBind = ToolbarBinding.bind(toolbarView);
      reqID = 2131361998;
      FrameLayout holderOverlayFrame = (FrameLayout) ViewBindings.findChildViewById(root, reqID);
      if (holderOverlayFrame != null) {
        reqID = 2131362297;
        FrameLayout holderPopupContainer = (FrameLayout) ViewBindings.findChildViewById(root, reqID);
        if (holderPopupContainer != null) {
          reqID = 2131362310;
          MaterialCardView holderHandleIcon = (MaterialCardView) ViewBindings.findChildViewById(root, reqID);
          if (holderHandleIcon != null) {
            reqID = 2131362311;
            MaterialCardView holderVisibilityIcon = (MaterialCardView) ViewBindings.findChildViewById(root, reqID);
            if (holderVisibilityIcon != null) {
              reqID = 2131362312;
              ImageView holderDrawable = (ImageView) ViewBindings.findChildViewById(root, reqID);
              if (holderDrawable != null) {
                reqID = 2131362331;
                View leftPanelBind_root = ViewBindings.findChildViewById(root, reqID);
                if (leftPanelBind_root != null) {
                  PanelHandleBinding leftPanelBind = PanelHandleBinding.bind(leftPanelBind_root);
                  reqID = 2131362348;
                  MaterialDivider firstDivider = (MaterialDivider) ViewBindings.findChildViewById(root, reqID);
                  if (firstDivider != null) {
                    reqID = 2131362349;
                    MaterialDivider secondDivier = (MaterialDivider) ViewBindings.findChildViewById(root, reqID);
                    if (secondDivier != null) {
                      reqID = 2131362378;
                      ImageView imageView_down = (ImageView) ViewBindings.findChildViewById(root, reqID);
                      if (imageView_down != null) {
                        reqID = 2131362389;
                        ImageView imageView_exitApp = (ImageView) ViewBindings.findChildViewById(root, reqID);

                        if (imageView_exitApp != null) {
                          reqID = 2131362390;
                          ImageView imageView_rotationLock = (ImageView) ViewBindings.findChildViewById(root, reqID);
                          if (imageView_rotationLock != null) {
                            reqID = 2131362393;
                            ImageView imageView_settings = (ImageView) ViewBindings.findChildViewById(root, reqID);
                            if (imageView_settings != null) {
                              reqID = 2131362397;
                              ImageView imageView_up = (ImageView) ViewBindings.findChildViewById(root, reqID);
                              if (imageView_up != null) {
                                reqID = 2131362402;
                                ImageView imageView_grabIcon = (ImageView) ViewBindings.findChildViewById(root, reqID);
                                if (imageView_grabIcon != null) {
                                  reqID = 2131362451;
                                  MaterialButton button_first = (MaterialButton) ViewBindings.findChildViewById(root, reqID);
                                  if (button_first != null) {
                                    reqID = 2131362706;
                                    MaterialSwitch switch_kill = (MaterialSwitch) ViewBindings.findChildViewById(root, reqID);
                                    if (switch_kill != null) {
                                      reqID = 2131362707;
                                      MaterialSwitch switch_reduceLag = (MaterialSwitch) ViewBindings.findChildViewById(root, reqID);
                                      if (switch_reduceLag != null) {
                                        reqID = 2131362711;
                                        DraggableImageView label_position = (DraggableImageView) ViewBindings.findChildViewById(root, reqID);
                                        if (label_position != null) {
                                          reqID = 2131362735;
                                          MaterialButton button_second = (MaterialButton) ViewBindings.findChildViewById(root, reqID);
                                          if (button_second != null) {
                                            reqID = 2131362904;
                                            ManualSelectSpinner textView = (ManualSelectSpinner) ViewBindings.findChildViewById(root, reqID);
                                            if (textView != null) {
                                              reqID = 2131363002;
                                              TextView xTextView_aTextView_one = (TextView) ViewBindings.findChildViewById(root, reqID);
                                              if (xTextView_aTextView_one != null) {
                                                reqID = 2131363081;
                                                TextView textView1 = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                if (textView1 != null) {
                                                  reqID = 2131363082;
                                                  TextView textView2 = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                  if (textView2 != null) {
                                                    reqID = 2131363085;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                    if (textView3 != null) {
                                                      reqID = 2131363086;
                                                      TextView landscapePositionText = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                      if (landscapePositionText != null) {
                                                        reqID = 2131363087;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                        if (textView4 != null) {
                                                          reqID = 2131363090;
                                                          TextView textView5 = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                          if (textView5 != null) {
                                                            reqID = 2131363091;
                                                            TextView portraitPositionText = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                            if (portraitPositionText != null) {
                                                              reqID = 2131363092;
                                                              TextView textView6 = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                              if (textView6 != null) {
                                                                reqID = 2131363098;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(root, reqID);
                                                                if (textView7 != null) {
                                                                  reqID = 2131363112;
                                                                  MaterialDivider materialDivider = (MaterialDivider) ViewBindings.findChildViewById(root, reqID);
                                                                  if (materialDivider != null) {
                                                                    reqID = 2131363113;
                                                                    MaterialDivider materialDivider2 = (MaterialDivider) ViewBindings.findChildViewById(root, reqID);
                                                                    if (materialDivider2 != null) {
                                                                      // All lookups have succeeded at this point. Views
                                                                      // found but not kept in fields, such as the dividers
                                                                      // and most text views, still have to be present,
                                                                      // because a null from any of them ends in the
                                                                      // exception below. The root must be a RelativeLayout
                                                                      // or this cast throws.
                                                                      RelativeLayout layoutRoot = (RelativeLayout) root;
                                                                      setContentView(layoutRoot);
                                                                      MaterialToolbar toolbar = (MaterialToolbar) toolbarBind.toolbar;
                                                                      setSupportActionBar(toolbar);

                                                                      if (getSupportActionBar() != null) {
                                                                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                                                        getSupportActionBar().setHomeAsUpIndicator(2131231091);
                                                                      }

                                                                      this.overlayFrame = holderOverlayFrame;
                                                                      this.leftPanel = leftPanelBind.leftPanel;
                                                                      this.handleBar = leftPanelBind.handleBar;
                                                                      this.draggableImage = label_position;
                                                                      this.arrowImage = holderDrawable;
                                                                      this.positionSpinner = textView;
                                                                      this.killSwitch = switch_kill;
                                                                      this.reduceLagSwitch = switch_reduceLag;
                                                                      this.handleCard = holderHandleIcon;
                                                                      // holderHandleIcon fills both handleCard and
                                                                      // defaultTypeLayout, so the two fields name the same
                                                                      // card.
                                                                      this.defaultTypeLayout = holderHandleIcon;
                                                                      this.alternateTypeLayout = holderVisibilityIcon;
                                                                      // previewImage is the view found under the exitApp
                                                                      // lookup.
                                                                      this.previewImage = imageView_exitApp;
                                                                      this.portraitPositionText = portraitPositionText;
                                                                      this.landscapePositionText = landscapePositionText;
                                                                      this.popupContainer = holderPopupContainer;

                                                                      this.secondButton =
                                                                          button_second;
                                                                      this.firstButton = button_first;

                                                                      // The static showHideType is written here, so the
                                                                      // value persists for other instances and for code
                                                                      // that reads it later.
                                                                      PanelSettingsActivity.showHideType = settings.prefs.getInt("gamePanelShowHideType", 0);
                                                                      // reduceLag is read before the switches are restored
                                                                      // below, so it already holds the stored value if
                                                                      // restoring the switch runs switchListener.
                                                                      this.reduceLag = settings.prefs.getBoolean("enablePanelReduceLag", true);

                                                                      AppSettings settingsStore = this.settings;
                                                                      // When no colour is stored, the default parsed from
                                                                      // "#93b5f9" is used. The same value is applied to
                                                                      // both the card and the bar so they match.
                                                                      int defaultColor = Color.parseColor("#93b5f9");
                                                                      int savedColor = settings.prefs.getInt("panelHandleViewColor", defaultColor);
                                                                      this.handleCard.setCardBackgroundColor(savedColor);
                                                                      this.handleBar.setBackgroundColor(savedColor);

                                                                      // Both labels show the value AppSettings returns for
                                                                      // each orientation from ScreenUtils.topOffset.
                                                                      // onConfigurationChanged uses the same calls to
                                                                      // place the panel, but the labels are set only here.
                                                                      this.portraitPositionText.setText("current position: " + this.settings.portraitOffset(ScreenUtils.topOffset(this)));
                                                                      this.landscapePositionText.setText("current position: " + this.settings.landscapeOffset(ScreenUtils.topOffset(this)));

                                                                      // leftPanel gets touch mode 0 and arrowImage gets
                                                                      // mode 1. gestureDetector is created right after,
                                                                      // and no touch can be delivered before onCreate
                                                                      // returns.
                                                                      this.leftPanel.setOnTouchListener(new PanelTouchListener(this, 0));
                                                                      this.gestureDetector = new GestureDetector(this, new GestureListener(this, 0));

                                                                      this.arrowImage.setOnTouchListener(new PanelTouchListener(this, 1));

                                                                      String[] showHideOptions = getResources().getStringArray(2130903053);
                                                                      this.positionSpinner.setAdapter(new PeriodSpinnerAdapter(this, showHideOptions));
                                                                      this.positionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
                                                                      // Selection is set after the adapter and listener,
                                                                      // so the spinner starts on the stored style.
                                                                      this.positionSpinner.setSelection(PanelSettingsActivity.showHideType);

                                                                      this.draggableImage.setListener(new DraggableListener(this, 1));

                                                                      // One ViewClickListener (mode 0) is shared by
                                                                      // handleCard and both buttons.
                                                                      ViewClickListener clickListener = new ViewClickListener(this, 0);
                                                                      this.killSwitch.setOnCheckedChangeListener(this.switchListener);
                                                                      this.reduceLagSwitch.setOnCheckedChangeListener(this.switchListener);
                                                                      this.handleCard.setOnClickListener(clickListener);
                                                                      this.secondButton.setOnClickListener(clickListener);
                                                                      this.firstButton.setOnClickListener(clickListener);

                                                                      // The listeners are attached above, so restoring a
                                                                      // state that differs from the current one runs
                                                                      // switchListener. When nothing is stored, the kill
                                                                      // switch and reduce lag default to on.
                                                                      this.killSwitch.setChecked(settings.prefs.getBoolean("enablePanelKillSwitch", true));
                                                                      this.reduceLagSwitch.setChecked(settings.prefs.getBoolean("enablePanelReduceLag", true));
                                                                      return;
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. reqID still holds that lookup's ID, which
    // getResourceName turns into the name in the message.
    Resources res = root.getResources();
    String entryName = res.getResourceName(reqID);
    throw new NullPointerException("Missing required view with ID: " + entryName);
  }

  // Moves the panel view to y and the secondary handle 20 px lower, so y = 300 puts the handle at
  // 320. Either view is skipped while it is null.
  public final void setPanelY(int y) {
    if (panelView != null) {
      panelView.setY(y);
    }
    if (secondaryHandleImage != null) {
      secondaryHandleImage.setY(y + 20);
    }
  }

  // With reduce lag on, the change is immediate: the arrow goes GONE, style 0 makes leftPanel
  // VISIBLE, and panelCollapsed becomes true. Otherwise arrowImage slides from 0 to minus its width
  // over 500 ms (a 120 px arrow ends at -120), and the animation listeners (PanelAnimatorAdapter
  // mode 0) apply each step and the end state. The width is read at call time, so it is 0 before
  // the first layout pass.
  public final void hidePanel() {
    if (this.reduceLag) {
      this.arrowImage.setVisibility(View.GONE);
      if (showHideType == 0) {
        this.leftPanel.setVisibility(View.VISIBLE);
      } else {
        // For a non-zero style, the reduce-lag path leaves leftPanel alone and only swaps the
        // draggable image's drawable.
        this.draggableImage.setImageResource(2131231439);
      }
      this.panelCollapsed = true;
      return;
    }
    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, -this.arrowImage.getWidth());
    animator.setDuration(500);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    // The hide path pairs PanelAnimatorListener mode 1 with PanelAnimatorAdapter mode 0, and
    // showPanel uses the opposite pair (0 and 1). Keep each pair together when editing.
    animator.addUpdateListener(new PanelAnimatorListener(this, 1));
    animator.addListener(new PanelAnimatorAdapter(this, 0));
    animator.start();
  }

  // Returns false until onCreate has bound arrowImage, whatever panelCollapsed holds.
  public final boolean isPanelCollapsed() {
    return this.arrowImage != null && this.panelCollapsed;
  }

  // Mirror of hidePanel. With reduce lag on, the arrow shows at once and panelCollapsed becomes
  // false. The animated path hides leftPanel first, then slides the arrow from minus its width
  // back to 0 over 500 ms (PanelAnimatorAdapter mode 1, a slide in).
  public final void showPanel() {
    if (this.reduceLag) {
      this.arrowImage.setVisibility(View.VISIBLE);
      if (showHideType == 0) {
        this.leftPanel.setVisibility(View.GONE);
      } else {
        this.draggableImage.setImageResource(2131231440);
      }
      this.panelCollapsed = false;
      return;
    }
    // On the animated path leftPanel is hidden before the slide starts, whatever showHideType
    // holds. The reduce-lag branch hides it only for style 0.
    this.leftPanel.setVisibility(View.GONE);
    ValueAnimator animator = ValueAnimator.ofFloat(-this.arrowImage.getWidth(), 0.0f);
    animator.setDuration(500);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addUpdateListener(new PanelAnimatorListener(this, 0));
    animator.addListener(new PanelAnimatorAdapter(this, 1));
    animator.start();
  }

  @Override
  public final void onBackPressed() {
    // With an overlay open, Back only closes it and the activity stays. If the last orientation
    // seen was landscape, the orientation request is released. The popup's children are removed
    // and the container is hidden.
    if (overlayShown) {
      if (orienatationState == Configuration.ORIENTATION_LANDSCAPE) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
      popupContainer.removeAllViews();
      popupContainer.setVisibility(View.GONE);
      overlayShown = false;
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The up arrow finishes the activity, but super is still called and its result is returned for
    // every item.
    if (itemId == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    int orientation = newConfig.orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      this.orienatationState = Configuration.ORIENTATION_LANDSCAPE;
      int y = this.settings.landscapeOffset(ScreenUtils.topOffset(this));
      new Handler().postDelayed(new DelayedMoveRunnable(this, y, 0), 100);
      return;
    }
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      this.orienatationState = Configuration.ORIENTATION_PORTRAIT;
      setPanelY(this.settings.portraitOffset(ScreenUtils.topOffset(this)));
    }
  }
}
