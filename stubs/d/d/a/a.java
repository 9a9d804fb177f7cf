// Stand-in for the runtime-permission library's action: what runs with the list of permissions.
package d.d.a;

public interface a<T> {
    void a(T permissions);
}
