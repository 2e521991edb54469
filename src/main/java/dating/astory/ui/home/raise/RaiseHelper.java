/*
 * Maps a RaiseState to the text and colours shown for it, using the Context's resources and theme
 * captured in the constructor. getText joins the state's string resource, a space and a single
 * symbol built from a code point. getTextColor and getBubbleColor each pick a colour resource per
 * state and resolve it with the captured theme.
 */
package dating.astory.ui.home.raise;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import dating.astory.R;

class RaiseHelper {

   /**
    * Character.toChars turns each of these code points, which lie above 0xFFFF, into a surrogate
    * pair, so each symbol string is two chars long.
    */
   private String SMILE_GOOD = String.valueOf(Character.toChars(0x1F60E));
   private String SMILE_MODERATE = String.valueOf(Character.toChars(0x1F61F));
   private String SMILE_BAD = String.valueOf(Character.toChars(0x1F62D));

   private Resources mResources;
   private Resources.Theme mTheme;

   public RaiseHelper(Context context) {
      mResources = context.getResources();
      mTheme = context.getTheme();
   }

   public String getText(RaiseState state) {
      String text = null;

      switch (state) {
         case GOOD:
            text = mResources.getString(R.string.raise_good_visibility) + " " + SMILE_GOOD;
            break;
         case MODERATE:
            text = mResources.getString(R.string.raise_moderate_visibility) + " " + SMILE_MODERATE;
            break;
         case BAD:
            text = mResources.getString(R.string.raise_bad_visibility) + " " + SMILE_BAD;
            break;
      }
      return text;
   }

   public int getTextColor(RaiseState state) {
      int colorResId = 0;

      switch (state) {
         case GOOD:
            colorResId = R.color.green;
            break;
         case MODERATE:
            colorResId = R.color.yellow;
            break;
         case BAD:
            colorResId = R.color.redIOS;
            break;
      }

      // ResourcesCompat.getColor applies the theme on platforms that support themed colours and
      // falls back to the plain resource lookup otherwise.
      return ResourcesCompat.getColor(mResources, colorResId, mTheme);
   }

   public int getBubbleColor(RaiseState state) {
      int colorResId = 0;

      switch (state) {
         case GOOD:
            colorResId = R.color.greenBubble;
            break;
         case MODERATE:
            colorResId = R.color.yellowBubble;
            break;
         case BAD:
            colorResId = R.color.redBubble;
            break;
      }

      return ResourcesCompat.getColor(mResources, colorResId, mTheme);
   }
}
