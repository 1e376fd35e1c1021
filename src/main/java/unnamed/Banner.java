package unnamed;

/**
 * A single banner; stored as part of a JSON list by BannerStorage.
 */
public class Banner {
}
