// Stand-in for the runtime-permission library's request type.
package d.d.a.i;

public interface g {
    void start();
}
