// Stand-in for the runtime-permission library's request builder.
package d.d.a.i;

public class h {
    public final d.d.a.j.a source;

    public h(d.d.a.j.a source) {
        this.source = source;
    }

    public g a(String... permissions) {
        return new a(source, permissions);
    }
}
