// Stand-in for Lottie's LottieTask under the renamed name f.d0_2 (TaskRunner kind 3, a
// library-internal case): notifying its listeners does nothing here.
package f;

public class d0_2 {
    public void c() {
    }
}
