/*
 * Collects an issue report (a title, a description and an optional image) and hands it to an email
 * app as a prefilled message that includes device details. onCreate checks each required view,
 * wires the buttons, prefills the inputs from the "title" and "desc" extras and reads the "isRate"
 * and "stars" extras. openImagePicker starts a pick with request code 123; onActivityResult
 * matches that code, stores the chosen URI in selectedUri and shows its display name from
 * getFileInfo. onSubmitClick validates both inputs, builds the mail, attaches selectedUri when
 * set, then clears the form. A permission result with code 2 either opens the picker or records
 * the denial in preferences.
 */
package z.activity.settings;

import app.controlpanel.ClickDispatcher;

import attachments.AttachmentInfo;

import app.ui.CallbackDispatcher;

import app.util2.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.rewards.ToolbarBinding;

import java.io.File;

import com.melbeto.gamemode.R;

import permissions.PermissionType;

import z.AppSettings;

import androidx.viewbinding.ViewBindings;

public class ReportIssueActivity extends AppCompatActivity {

    /**
     * Serves as the default for both rating extras: for the boolean, DEFAULT_VALUE != 0 evaluates
     * to false, and for the stars extra it gives 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public TextInputEditText titleInput;
    public TextInputEditText descInput;
    public TextView attachmentText;
    /**
     * Holds the single pending attachment, and null means there is none. onActivityResult sets it,
     * and onSubmitClick reads it and then resets it.
     */
    public Uri selectedUri;
    public AppSettings preferences;
    public boolean isRate = false;
    /**
     * Read from the intent only when isRate is true, so it stays 0 otherwise. On submit it becomes
     * a body line, so 4 stars gives "r4".
     */
    public int stars = 0;
    
    /**
     * The launcher is registered in a field initializer, which runs during construction and so
     * before the activity is started, as registerForActivityResult requires.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                    (ActivityResultCallback) new CallbackDispatcher(this, 4));

    /**
     * Each localized label is followed by its Build value and a newline, so the result always ends
     * in "\n". The extra "\n" the caller appends after it therefore leaves a blank line before the
     * version line.
     */
    public final String buildDeviceInfo() {
        return getString(R.string.model) + Build.MODEL + "\n" +
                getString(R.string.os_version) + Build.VERSION.RELEASE + "\n" +
                getString(R.string.manufacturer) + Build.MANUFACTURER + "\n";
    }

    /**
     * Returns null only for a null URI. For a "file" URI the name is the last path segment. For a
     * "content" URI it is the DISPLAY_NAME of the first row the resolver returns. For other
     * schemes, or a query with no rows, the returned object keeps whatever name its constructor
     * set.
     */
    public final AttachmentInfo getFileInfo(Uri uri) {
        AttachmentInfo attachmentInfo;
        if (uri == null) return null;

        attachmentInfo = new AttachmentInfo(1);
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            attachmentInfo.name = file.getName();
            file.length();
        } else if ("content".equals(uri.getScheme())) {
            // Try-with-resources closes the cursor even if reading a column throws, and the null
            // check covers providers that return no cursor.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    attachmentInfo.name = cursor.getString(nameIndex);
                    cursor.getLong(sizeIndex);
                }
            }
        }
        return attachmentInfo;
    }

    public final void openImagePicker() {
        try {
            // Asks for any app that can pick from the shared external images collection. The code
            // 123 is the one onActivityResult checks for.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // resolveActivity returns null when nothing can handle the intent, so the user gets a
            // toast instead of the start failing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 123);
            } else {
                Toast.makeText(this, "No app available to pick images", Toast.LENGTH_SHORT).show();
            }
        } catch (android.content.ActivityNotFoundException e) {
            // Every failure to launch is caught and reported with a toast, so a picker problem
            // never ends the activity.
            e.printStackTrace();
            Toast.makeText(this, "No app found to handle image picking", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            e.printStackTrace();
            Toast.makeText(this, "Permission issue: unable to access media", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "An error occurred while launching media picker", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data changes nothing, so any earlier
        // attachment and its label stay in place.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            // Handle the picked image
            if (data.getClipData() != null) {
                // Multiple images selected
                ClipData clipData = data.getClipData();
                // Each pass overwrites selectedUri and the label, so with several images only
                // the last one is attached and shown.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    selectedUri = item.getUri();
                    var info = getFileInfo(selectedUri);
                    attachmentText.setText(getString(R.string.attachment_string) + info.name);
                    attachmentText.setVisibility(View.VISIBLE);
                }
            } else {
                // Single image selected
                selectedUri = data.getData();
                // A single pick comes back through getData rather than through ClipData.
                var info = getFileInfo(selectedUri);
                attachmentText.setText(getString(R.string.attachment_string) + info.name);
                attachmentText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = AppSettings.getInstance();

        // The layout is inflated with no parent so that every required child can be checked before
        // anything is shown.
        View root = getLayoutInflater().inflate(R.layout.activity_report_issue, null, false);
        // missingId is advanced just before each lookup, so on failure it names the view that was
        // not found. For example, if the toolbar, submit and pick_file views are found but the
        // description is not, it holds R.id.description.
        int missingId = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbarView != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            missingId = R.id.submit;
            View submitButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.submit);
            if (submitButton != null) {
                missingId = R.id.pick_file;
                Button pickFileButton = (Button) ViewBindings.findChildViewById(root, R.id.pick_file);
                if (pickFileButton != null) {
                    missingId = R.id.description;
                    TextInputEditText description = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.description);
                    if (description != null) {
                        missingId = R.id.title;
                        TextInputEditText title = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.title);
                        if (title != null) {
                            missingId = R.id.file_name;
                            TextView fileName = (TextView) ViewBindings.findChildViewById(root, R.id.file_name);
                            if (fileName != null) {
                                // The layout's root must be a LinearLayout, or this cast throws.
                                setContentView((LinearLayout) root);

                                // The toolbar has to become the action bar first, because
                                // getSupportActionBar returns null until one is set.
                                setSupportActionBar((MaterialToolbar) toolbar.toolbar);
                                if (getSupportActionBar() != null) {
                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.chevron_left_24);
                                }

                                titleInput = title;
                                descInput = description;
                                attachmentText = fileName;

                                isRate = getIntent().getBooleanExtra("isRate", DEFAULT_VALUE != 0);
                                if (isRate) {
                                    stars = getIntent().getIntExtra("stars", DEFAULT_VALUE);
                                }

                                // Submit sends the report; pick file picks the image attachment.
                                submitButton.setOnClickListener(this::onSubmitClick);
                                pickFileButton.setOnClickListener(new ClickDispatcher(this, 12));

                                Intent intent = getIntent();
                                if (intent != null) {
                                    // getStringExtra gives null for an absent extra, and TextView
                                    // treats null text as empty, so a plain launch leaves both
                                    // inputs blank.
                                    titleInput.setText(intent.getStringExtra("title"));
                                    descInput.setText(intent.getStringExtra("desc"));
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName gives the full package:type/name form
        // of the missing id for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report_issue_and_rate_this_app, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen. The privacy item first tries an external viewer in a new task and
        // falls back to the in-app PrivacyPolicyActivity when no app can open it. Every branch
        // still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.privacy_policy) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/privacy"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException ignored) {
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled here, and results for other requests are ignored after
        // the superclass call.
        if (requestCode != 2) return;

        // An empty grantResults array, as delivered for an interrupted request, takes the denial
        // branch. The flag is stored under a key built from the read-storage permission's enum
        // name.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            preferences.editor.putBoolean("permissionDinedFor_".concat(PermissionType.READ_STORAGE.name()), true).apply();
        }
    }

    /**
     * Both inputs are validated on every click. Each input's error is set when it is empty and
     * cleared otherwise, so a field that has been filled in loses its old error, and the mail is
     * built only when both are non-empty.
     */
    public void onSubmitClick(View v) {
        String title = titleInput.getText().toString().trim();
        String description = descInput.getText().toString().trim();

        titleInput.setError(title.isEmpty() ? getString(R.string.title_is_required) : null);
        descInput.setError(description.isEmpty() ? getString(R.string.description_required) : null);

        if (description.isEmpty() || title.isEmpty())
            Toast.makeText(this, "Please fill in all required fields", Toast.LENGTH_SHORT).show();

        if (!title.isEmpty() && !description.isEmpty()) {
            String deviceInfo = buildDeviceInfo();
            String permissions = getString(R.string.app_permissions_required);
            boolean attachmentExists = selectedUri != null;

            // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The
            // recipient, subject and body travel as extras.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The body is laid out as: the device-information heading; the three device lines and
            // a blank line; the version line; the battery line, which reads "Enabled" when battery
            // optimization is not ignored for this app; the rating line, such as "r4", or an empty
            // line when this is not a rating; then a blank line and the description.
            emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.device_information) + "\n" + buildDeviceInfo() + "\n" + (getString(R.string.current_version) + ": 0.1.0-rc169" + "\nBattery Optimization: " + (!AppUtils.isBatteryOptimizationIgnored(this) ? "Enabled" : "Disabled") + "\n" + (isRate ? "r"+stars : "")) + "\n\n" + description);

            // The read-grant flag lets the receiving mail app open the content URI of the picked
            // image.
            if (attachmentExists) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, selectedUri);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant permission for the URI
            }

            try {
                // With no mail app installed this throws ActivityNotFoundException, which is shown
                // as a toast.
                startActivity(emailIntent);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }

            // Reset fields
            titleInput.setText("");
            // The inputs are cleared even if no email app was found. selectedUri is reset too,
            // so a later submission attaches only a newly picked image.
            descInput.setText("");
            attachmentText.setText("");
            selectedUri = null;
        }
    }

}
