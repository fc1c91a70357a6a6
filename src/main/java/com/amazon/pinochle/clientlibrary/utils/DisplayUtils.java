package com.amazon.pinochle.clientlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.pinochle.clientlibrary.card.LibraryCard;

/**
 * Static helpers that bind card content to views. Empty content hides the view instead of showing
 * blank space.
 */
public class DisplayUtils {

    private static final String PREFIX_BASE64_IMAGE = "base64://";
    private static final String PREFIX_CONTENT_URI = "content://";
    private static final String PINOCHLE_ID = "pinochleId";

    /**
     * Set the text and visibility for a text view.
     *
     * @param textView    the text view to set the text and visibility for.
     * @param text        the text to set for the text view.
     */
    public static void setTextAndVisibility(TextView textView, String text) {
        setTextAndVisibility(textView, text, false);
    }

    /**
     * Set the text and visibility for a text view.
     *
     * @param textView the text view to set the text and visibility for.
     * @param text     the text to set for the text view.
     * @param occupySpace if this text view should occupy space when empty
     */
    public static void setTextAndVisibility(TextView textView, String text,
            boolean occupySpace) {
        if (textView != null) {
            // Null and empty text are treated the same.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setText("");
                // INVISIBLE keeps the view's layout space, while GONE removes it.
                textView.setVisibility(occupySpace ? View.INVISIBLE : View.GONE);
            }
        }
    }

    /**
     * Set the Html text and visibility for a text view.
     *
     * @param textView the text view to set the Html text and visibility for.
     * @param htmlText the htmlText to load into the text view.
     */
    public static void setHtmlAndVisibility(TextView textView, String htmlText) {
        if (textView != null) {
            if (!TextUtils.isEmpty(htmlText)) {
                // No image getter is passed. CardTagHandler adds strikethrough for the strike and
                // s tags.
                Spanned formattedText = Html.fromHtml(htmlText, null, new CardTagHandler());
                textView.setText(formattedText);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setText("");
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set the image and visibility for an image view.
     *
     * @param card      the card the image belongs to
     * @param imageView the image view to set the image for.
     * @param imageUri  the string that points to the image to locate in memory.
     * @param key       the key passed on to the card's image helper
     */
    public static void setImageAndVisibility(LibraryCard card,
            ImageView imageView, String imageUri,
            int key) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(imageUri)) {
                // Base64 images are decoded on the calling thread. Any other URI goes through the
                // card's image helper and is recorded on the card, so card must be non-null on
                // that path.
                if (isBase64(imageUri)) {
                    setBase64Image(imageView, getBase64String(imageUri));
                } else {
                    String imgFileUri = imageUri;
                    if (isContentUri(imgFileUri) && card.getData().getCreateTime() != null) {
                        imgFileUri = appendQueryParam(imgFileUri, PINOCHLE_ID,
                                String.valueOf(card.getData().getCreateTime().getTime()));
                    }
                    card.getSicsImageHelper().displayImage(imgFileUri, imageView, key);
                    card.addImage(imgFileUri);
                }
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets a base64 String image into an image view.
     *
     * @param imageView   the view to receive the image.
     * @param imageString the image String representation to be loaded into the
     *                    view.
     */
    public static void setBase64Image(ImageView imageView, String imageString) {
        // An empty string leaves the current image untouched. Undecodable bytes make BitmapFactory
        // return null, which clears the image.
        if (!TextUtils.isEmpty(imageString)) {
            imageView.setImageBitmap(decodeBase64(imageString));
        }
    }

    /**
     * Decodes a base64 bitmap, and returns the image.
     *
     * @param input the data to be decoded.
     * @return the Bitmap image of the supplied data.
     */
    private static Bitmap decodeBase64(String input) {
        // Invalid base64 throws IllegalArgumentException.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0,
                decodedByte.length);
    }

    public static boolean isBase64(String uri) {
        // The prefix match is case-sensitive, and a null uri throws.
        return uri.startsWith(PREFIX_BASE64_IMAGE);
    }

    public static boolean isContentUri(String uri) {
        return uri.startsWith(PREFIX_CONTENT_URI);
    }

    /**
     * Parses a uri and returns the base64 String representation of the URI.
     *
     * @param uri the full URI containing the base64 representation.
     * @return the base64 String representation of the image.
     */
    private static String getBase64String(String uri) {
        if (isBase64(uri)) {
            return uri.substring(PREFIX_BASE64_IMAGE.length());
        } else {
            return uri;
        }
    }

    /**
     * Appends a query parameter to the provided uri and returns the new uri.
     *
     * @param uriString the original uri to append a new query parameter to.
     * @param key       the key paired with the query parameter value.
     * @param value     the value to append to the uriString supplied
     * @return a String representation of the uri, with the query parameter.
     */
    private static String appendQueryParam(String uriString, String key, String value) {
        Uri uri = Uri.parse(uriString);
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter(key, value);
        uri = uriBuilder.build();
        return uri.toString();
    }
}
