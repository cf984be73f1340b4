/*
 * Shows the profile from getProfile, lets the user edit name, email and country, and uploads a new
 * picture picked from the gallery. onCreate sets up the country picker for the current language,
 * starts the profile fetch and wires the listeners. The profile callback fills the fields and
 * stores the country and picture URL in the activity's fields. A picked image goes through a
 * storage permission check, the gallery result, a copy into the cache directory and a multipart
 * upload, whose returned URL replaces userImageURL. The save button builds the update request from
 * the fields plus that stored state, so an upload must succeed before a save for the new picture
 * to be sent.
 */
package com.jalbevio.app.ui.editprofile

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.hbb20.CountryCodePicker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.valvotor.opus.network.api.RetrofitClient
import com.shashank.sony.fancytoastlib.FancyToast
import com.squareup.picasso.Picasso
import com.jalbevio.app.R
import com.jalbevio.app.data.models.network.Api
import com.jalbevio.app.data.models.network.requests.UpdateProfileRequest
import com.jalbevio.app.data.models.network.responses.ChangeProfileImageResponse
import com.jalbevio.app.data.models.network.responses.ProfileResponse
import com.jalbevio.app.data.models.network.responses.UpdateProfileResponse
import com.jalbevio.app.utils.LocaleManager
import com.jalbevio.app.utils.extensionFunctions.statusBarColorToSolidWhite
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements UploadRequestBody.UploadCallback so the activity itself can be handed to
 * UploadRequestBody as the progress listener when a picked image is uploaded.
 */
class EditProfileActivity : AppCompatActivity(), UploadRequestBody.UploadCallback {

    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult; results
     * arriving with any other code are ignored.
     */
    private val GALLERY = 1
    /**
     * firstName and lastName are written only in updateProfile, just before the request is built,
     * so they hold the split of the last save.
     */
    private var firstName = ""
    private var lastName = ""
    /**
     * Country name code such as "EG" that a save sends. It is written by init, by either picker's
     * change listener and by the profile load, and whichever runs last wins.
     */
    private var selectedCountry = ""
    /**
     * Picture URL that a save sends. It is set from the loaded profile and replaced only by a
     * successful image upload.
     */
    private var userImageURL = ""
    private var userProfileImage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        statusBarColorToSolidWhite()
        init()
        // The profile loads asynchronously. Until it returns, the name field and userImageURL are
        // empty, and a save in that window sends those empty values.
        getProfileData()
        onClick()
    }

    /**
     * Any language value other than "en" selects the Arabic picker. The hidden picker is GONE but
     * still exists, and onClick gives both pickers a listener.
     */
    private fun init() {
        if (LocaleManager.getLanguage(this)!! == "en") {
            findViewById<CountryCodePicker>(R.id.englishCountryPicker).visibility = View.VISIBLE
            findViewById<CountryCodePicker>(R.id.arabicCountryPicker).visibility = View.GONE
            // Seeds selectedCountry from the picker's default, so a save without any country
            // change still sends a code; the loaded profile then sets the profile's country.
            selectedCountry =
                findViewById<CountryCodePicker>(R.id.englishCountryPicker).selectedCountryNameCode
        } else {
            findViewById<CountryCodePicker>(R.id.arabicCountryPicker).visibility = View.VISIBLE
            findViewById<CountryCodePicker>(R.id.englishCountryPicker).visibility = View.GONE
            selectedCountry =
                findViewById<CountryCodePicker>(R.id.arabicCountryPicker).selectedCountryNameCode

        }
    }

    /**
     * Registers the image, both country pickers and the save button. Each picker listener reads
     * back its own picker's code.
     */
    private fun onClick() {

        findViewById<CircleImageView>(R.id.userImg).setOnClickListener {
            requestGalleryPermissions(GALLERY)
        }

        findViewById<CountryCodePicker>(R.id.englishCountryPicker).setOnCountryChangeListener {
            selectedCountry =
                findViewById<CountryCodePicker>(R.id.englishCountryPicker).selectedCountryNameCode
        }
        findViewById<CountryCodePicker>(R.id.arabicCountryPicker).setOnCountryChangeListener {

            selectedCountry =
                findViewById<CountryCodePicker>(R.id.arabicCountryPicker).selectedCountryNameCode


            // Only the Arabic picker's listener logs the new code.
            Log.e(
                "ContryCode",
                findViewById<CountryCodePicker>(R.id.arabicCountryPicker).selectedCountryNameCode
            )
        }

        findViewById<MaterialButton>(R.id.saveBtn).setOnClickListener {
            updateProfile()
        }

    }

    /**
     * Every branch of both callbacks hides the progress indicator again, so each fetch leaves it
     * visible only while the request is in flight.
     */
    private fun getProfileData() {
        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility = View.VISIBLE
        RetrofitClient.invoke().create(Api::class.java).getProfile()
            .enqueue(object : Callback<ProfileResponse> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    if (response.isSuccessful) {
                        // First and last name are joined with one space, and updateProfile splits
                        // them at the first space. For example, fname "Mary Ann" and lname "Lee"
                        // show as "Mary Ann Lee" and are saved back as first "Mary" and last "Ann
                        // Lee".
                        findViewById<AppCompatEditText>(R.id.userNameEdt).setText(
                            "${
                                response.body()!!.profile!!.profile!!.fname.toString()
                            } ${response.body()!!.profile!!.profile!!.lname}"
                        )
                        findViewById<AppCompatEditText>(R.id.emailEdt).setText(
                            response.body()!!.profile!!.email
                        )

                        // Picasso fetches and sets the image on its own, after this callback
                        // returns.
                        Picasso.get().load(response.body()!!.profile!!.profile!!.picture)
                            .into(
                                findViewById<CircleImageView>(R.id.userImg)
                            )

                        // The visible picker shows the profile's country, and a save sends it
                        // unless another one is picked.
                        val picker = findViewById<CountryCodePicker>(if (LocaleManager.getLanguage(this@EditProfileActivity) == "en")
                            R.id.englishCountryPicker else R.id.arabicCountryPicker)
                        // selectedCountry is read back from the picker instead of copied from the
                        // response, so it always matches the country the picker ends up showing.
                        picker.setCountryForNameCode(response.body()!!.profile!!.profile!!.country)
                        selectedCountry = picker.selectedCountryNameCode
                        // A profile without a picture leaves the URL empty, as it starts.
                        userImageURL = response.body()!!.profile!!.profile!!.picture.orEmpty()
                        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                            View.GONE

                    } else {
                        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                            View.GONE
                        FancyToast.makeText(
                            this@EditProfileActivity,
                            getString(R.string.something_went_wrong),
                            FancyToast.LENGTH_LONG,
                            FancyToast.ERROR,
                            false
                        ).show()
                    }
                }

                // Reached on network or conversion errors rather than HTTP error codes; the
                // throwable's message is logged.
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                        View.GONE
                    FancyToast.makeText(
                        this@EditProfileActivity,
                        getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG,
                        FancyToast.ERROR,
                        false
                    ).show()
                    Log.e("Profile : ", t.message.toString())
                }

            })


    }

    /**
     * No field is validated; whatever the fields and stored state hold at the moment of the tap is
     * sent.
     */
    private fun updateProfile() {
        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility = View.VISIBLE

       // Email and names come from the fields, the full name split at its first space as
       // registration splits it. Country and image URL come from the stored fields, and language
       // comes from the current locale.
       val fullName = findViewById<AppCompatEditText>(R.id.userNameEdt).text.toString()
       // Example: "Ali Hassan Omar" gives first "Ali" and last "Hassan Omar". "Ali" gives last ""
       // because substringAfter returns its default when no space exists. " Ali" gives first ""
       // and last "Ali".
       firstName = fullName.substringBefore(' ')
       lastName = fullName.substringAfter(' ', "")
       // Request order is email, then Profile(first name, last name, country code, picture URL,
       // language).
       val data=  UpdateProfileRequest(
            findViewById<AppCompatEditText>(R.id.emailEdt).text.toString(), UpdateProfileRequest.Profile(
                firstName,
                lastName,
                selectedCountry,
               userImageURL,
                LocaleManager.getLanguage(
                    this
                )!!
            )
        )

        // The update sends all fields together, so the picture URL from the last successful upload
        // goes out with this save.
        RetrofitClient.invoke().create(Api::class.java).updateProfile(data).enqueue(
            object : Callback<UpdateProfileResponse?> {
                override fun onResponse(
                    call: Call<UpdateProfileResponse?>,
                    response: Response<UpdateProfileResponse?>
                ) {
                    if (response.isSuccessful) {
                        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                            View.GONE
                        // The success message and button text are fixed in the code rather than
                        // taken from string resources, so they show the same in both languages.
                        // The button's empty lambda only dismisses the dialog.
                        MaterialAlertDialogBuilder(this@EditProfileActivity)
                            .setMessage("تم تحديث بياناتك بنجاح")
                            .setPositiveButton("حسنا") { dialog, which ->
                            }.show()
                    } else {
                        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                            View.GONE
                        FancyToast.makeText(
                            this@EditProfileActivity,
                            getString(R.string.something_went_wrong),
                            FancyToast.LENGTH_LONG,
                            FancyToast.ERROR,
                            false
                        ).show()
                    }
                }

                override fun onFailure(call: Call<UpdateProfileResponse?>, t: Throwable) {
                    findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                        View.GONE
                    FancyToast.makeText(
                        this@EditProfileActivity,
                        getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG,
                        FancyToast.ERROR,
                        false
                    ).show()
                    Log.e("Profile : ", t.message.toString())
                }

            }
        )

    }

    /**
     * Only the file part is passed to the API call. The preview was already set in
     * onActivityResult, so a failed upload leaves the new image on screen while userImageURL keeps
     * the old URL for the next save.
     */
    private fun changeProfileImage(file: MultipartBody.Part, desc: RequestBody) {
        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility = View.VISIBLE
        RetrofitClient.invoke().create(Api::class.java).changeProfileImage(
            file
        ).enqueue(
            object : Callback<ChangeProfileImageResponse> {
                override fun onResponse(
                    call: Call<ChangeProfileImageResponse>,
                    response: Response<ChangeProfileImageResponse>
                ) {
                    if (response.isSuccessful) {
                        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                            View.GONE
                        // The returned picture URL becomes the one the next save sends.
                        userImageURL = response.body()!!.picture.toString()
                    } else {
                        findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                            View.GONE
                        FancyToast.makeText(
                            this@EditProfileActivity,
                            getString(R.string.something_went_wrong),
                            FancyToast.LENGTH_LONG,
                            FancyToast.ERROR,
                            false
                        ).show()
                    }

                }

                override fun onFailure(call: Call<ChangeProfileImageResponse>, t: Throwable) {
                    findViewById<CircularProgressIndicator>(R.id.progressBar).visibility =
                        View.GONE
                    FancyToast.makeText(
                        this@EditProfileActivity,
                        getString(R.string.something_went_wrong),
                        FancyToast.LENGTH_LONG,
                        FancyToast.ERROR,
                        false
                    ).show()
                    Log.e("Profile : ", t.message.toString())
                }

            }
        )

    }

    /**
     * Asks for both storage permissions through Dexter. requestCode is handed straight to
     * startActivityForResult, so the pick result comes back to onActivityResult under that code.
     */
    private fun requestGalleryPermissions(requestCode: Int) {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // The gallery opens only when every requested permission is granted. A
                    // permanent denial leads to the settings dialog, and any other denial shows an
                    // error toast.
                    if (report!!.areAllPermissionsGranted()) {

                        val galleryIntent = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )

                        startActivityForResult(galleryIntent, requestCode)


                    } else if (report.isAnyPermissionPermanentlyDenied) {
                        openSettings("تحتاج الي الذهاب الي الاعدادات والسماح باذن التخزين")
                    } else {
                        FancyToast.makeText(
                            this@EditProfileActivity,
                            "يجب الموافقه علي اذن استخدام الصوره",
                            FancyToast.LENGTH_LONG,
                            FancyToast.ERROR,
                            false
                        ).show()
                    }
                }

                // Continues straight to the system prompt without showing any explanation first.
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()

                }
            }).check()
    }


    @Throws(IOException::class)
    fun ContentResolver.getFileName(uri: Uri): String {

        var name = ""

        query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))

        }
        return name

    }

    /**
     * Handles only GALLERY results that carry an Intent. The resultCode is not consulted.
     */
    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GALLERY) {
            if (data != null) {
                val contentURI = data.data

                try {
                    // ImageDecoder exists from API 28, so the preview is set only there. On older
                    // versions the upload still runs, but the image view is not updated by this
                    // method.
                    if (Build.VERSION.SDK_INT >= 28) {
                        val source: ImageDecoder.Source =
                            ImageDecoder.createSource(this.contentResolver, contentURI!!)
                        val bitmap: Bitmap = ImageDecoder.decodeBitmap(source)

                        if (requestCode == GALLERY) {
                            findViewById<CircleImageView>(R.id.userImg).setImageBitmap(
                                bitmap
                            )


                        }
                    }


                    // Opens the picked content read-only; the descriptor is closed by the use
                    // block below or before the throw.
                    val parcelFileDescriptor: ParcelFileDescriptor? =
                        contentResolver.openFileDescriptor(data.data!!, "r", null)

                    // Copy the picked image into the cache dir so it can be uploaded as a file
                    val file =
                        File(cacheDir, File(contentResolver.getFileName(data.data!!)).name)
                    // File(...).name already drops any directory part of the display name, so
                    // "a/b.jpg" becomes "b.jpg". A name such as ".." still resolves to the cache
                    // directory's parent and fails this prefix check.
                    if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                        parcelFileDescriptor?.close()
                        throw IOException("Invalid file name")
                    }

                    // Reads straight from the descriptor, so the copy works for content URIs that
                    // have no file path.
                    val inputStream = FileInputStream(parcelFileDescriptor!!.fileDescriptor)

                    val outputStream = FileOutputStream(file)
                    // FileOutputStream truncates an existing cache file with the same name, so a
                    // repeated pick of the same image overwrites it. The descriptor and the copy are
                    // closed once the copy ends or fails.
                    parcelFileDescriptor.use { outputStream.use { inputStream.copyTo(outputStream) } }
                    // UploadRequestBody wraps the cache file and reports progress to this activity
                    // through onProgressUpdate.
                    val body = UploadRequestBody(file, "file",this)
                    // The multipart part is named "file" and carries the cache file's name as its
                    // filename.
                    changeProfileImage(
                        MultipartBody.Part.createFormData(
                            "file",
                            file.name,
                            body
                        ),
                        RequestBody.create(
                            "multipart/form-data".toMediaTypeOrNull(),
                            "Nono"
                        )

                    )

                } catch (e: IOException) {
                    // Decode failures, the invalid-name rejection and copy errors all end here.
                    // They are only logged, with no toast, and no upload starts, so the progress
                    // indicator never appears.
                    e.printStackTrace()
                    Log.e("FILEPATH Error", e.toString())
                }
            }
        }
    }


    /**
     * The positive button opens this app's details page in system settings, where the storage
     * permission can be granted. Dismissing the dialog any other way opens nothing.
     */
    private fun openSettings(message: String) {
        MaterialAlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton("حسنا") { dialog, which ->
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + packageName)
                    )
                )
            }.show()
    }

    /**
     * Upload progress is received here but not shown; the body is empty.
     */
    override fun onProgressUpdate(percentage: Int) {

    }
}
