/*
 * Integer view-type ids for the profile screen's sections; CommonSection reports SECTION_COMMON
 * and ProfileSectionsFactory registers creators under these values.
 */
package dating.astory.ui.profile;

public class ProfileSections {
    public static final int SECTION_PREMIUM = 0;
    public static final int SECTION_COMMON = 1;
    public static final int SECTION_MEDIA = 2;
}
