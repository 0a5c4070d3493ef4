package rating

/** Listener type of NativeRatingView.callback. */
interface RatingCallback
