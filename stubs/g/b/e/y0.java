// Stand-in for protobuf's NewInstanceSchemaLite, by the code's name (z0 only creates it).
package g.b.e;

final class y0 implements x0 {
}
