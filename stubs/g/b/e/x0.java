// Stand-in for protobuf's NewInstanceSchema, by the code's name (z0 only holds it).
package g.b.e;

public interface x0 {
}
