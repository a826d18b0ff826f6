// Stand-in for the outside view-model base class.
package androidx.lifecycle;

public class Q_2 {
}
