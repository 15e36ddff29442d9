// Engine stand-in (the SDK's native libraries are not part of this project): the natives of CandidateQuadEdgesUnit's
// proxy. The unit keeps the Edge values given to it, in order, under its handle (see EngineObjects).
package standin.engine;

import com.talreren.core.basic_structures.Edge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.ddn.intermediate_results.CandidateQuadEdgesUnit$CppProxy", isInAndroidSdk = false)
public class ShadowCandidateQuadEdgesUnitProxy {

    @Implementation
    protected int nativeGetCount(long unit) {
        return EngineObjects.count(unit);
    }

    @Implementation
    protected int nativeAddCandidateQuadEdge(long unit, Edge value, float[] matrix) {
        return EngineObjects.add(unit, value);
    }

    @Implementation
    protected int nativeSetCandidateQuadEdge(long unit, int index, Edge value, float[] matrix) {
        return EngineObjects.set(unit, index, value);
    }

    @Implementation
    protected Edge nativeGetCandidateQuadEdge(long unit, int index) {
        return EngineObjects.get(unit, index);
    }

    @Implementation
    protected Edge[] nativeGetCandidateQuadEdges(long unit) {
        return EngineObjects.all(unit, new Edge[0], entry -> (Edge) entry);
    }

    @Implementation
    protected int nativeRemoveCandidateQuadEdge(long unit, int index) {
        return EngineObjects.remove(unit, index);
    }

    @Implementation
    protected void nativeRemoveAllCandidateQuadEdges(long unit) {
        EngineObjects.removeAll(unit);
    }
}
