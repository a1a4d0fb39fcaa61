/*
 * Keeps a directed graph as a map from each node to the list of nodes it points at, and orders the
 * nodes so that each one lands after its targets. Nodes must be added with addNode before addEdge
 * can link them. getIncomingNodes and hasIncoming answer reverse questions by scanning every edge
 * list. topologicalSort runs a depth-first visit from each key, using a path set to detect cycles,
 * and returns a shared list that the next call clears and refills. Edge lists are drawn from a
 * small pool and go back to it on clear.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;
import android.support.v4.util.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 *
 * 维护了一个有向图，数据源是Node Map，即 某个Node指向的Node列表
 * 数据源也支持反向查找， 即 查找指向某个Node的所有Node列表
 *
 * 一个sorted输出结果
 * 如果一个Node 依赖另一个Node， 那么该Node在输出结果中必然出现在后面
 */
public final class DependencyGraph<T> {

    /**
     * Holds up to 10 cleared edge lists for reuse by addEdge; lists released beyond that are
     * dropped.
     */
    private final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);

    // 存储的是Node的DAG图 依赖关系
    private final SimpleArrayMap<T, ArrayList<T>> nodes = new SimpleArrayMap<>();

    // Reused across calls to topologicalSort
    // 依赖关系的拓扑排序后的结果
    private final ArrayList<T> sortedResult = new ArrayList<>();
    /**
     * Nodes on the current depth-first path; meeting one of them again means a cycle.
     */
    private final HashSet<T> visited = new HashSet<>();

    /**
     * Add a new node to the graph.
     */
    public void addNode(@NonNull T node) {
        if (!nodes.containsKey(node)) {
            // A node without outgoing edges maps to null rather than an empty list, and getEdges
            // returns that null.
            nodes.put(node, null);

        }
    }

    public boolean containsNode(@NonNull T node) {
        return nodes.containsKey(node);
    }

    /**
     * Add a new edge in the graph.
     */
    public void addEdge(@NonNull T node, @NonNull T incomingEdge) {
        // Both ends must already exist: addEdge(a, b) before addNode(b) throws.
        if (!nodes.containsKey(node) || !nodes.containsKey(incomingEdge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }

        ArrayList<T> edges = nodes.get(node);
        if (edges == null) {
            edges = obtainList();
            nodes.put(node, edges);
        }
        // Duplicate edges are appended again; the sort tolerates them because a target already
        // placed is skipped.
        edges.add(incomingEdge);
    }

    @Nullable
    public List getEdges(@NonNull T node) {
        return nodes.get(node);
    }

    /**
     * Finds all nodes that point to the provided node.
     */
    @Nullable
    public List getIncomingNodes(@NonNull T node) {
        List result = null;
        int N = nodes.size();
        int i = 0;

        while (i < N) {
            ArrayList<T> edges = nodes.valueAt(i);
            // Linear scan over every edge list; the result is null, not empty, when nothing points
            // at the node.
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(nodes.keyAt(i));
            }
            ++i;
        }

        return result;
    }

    /**
     * Whether any node has an edge to the provided node.
     */
    public boolean hasIncoming(@NonNull T node) {

        boolean bFlag = false;
        int N = nodes.size();
        for (int i = 0; i < N; ++i) {
            ArrayList<T> edges = nodes.valueAt(i);
            if (edges != null && edges.contains(node)) {
                bFlag = true;
                break;
            }

        }
        return bFlag;
    }

    /** Deletes all nodes from the graph. */
    public void clear() {
        int N = nodes.size();
        for (int i = 0; i < N; ++i) {
            ArrayList<T> edges = nodes.valueAt(i);
            if (edges != null) {
                // Lists are cleared and returned to the pool before the map drops them.
                recycleList(edges);
            }
        }
        nodes.clear();
    }

    /**
     * 拓扑排序， 每个Node排在它所指向的Node之后
     */
    @NonNull
    public ArrayList<T> topologicalSort() {

        // The returned list is this shared field, so a caller keeping an earlier result must copy
        // it before sorting again.
        sortedResult.clear();
        visited.clear();

        int N = nodes.size();

        for (int i = 0; i < N; ++i) {
            // Starting from every key reaches nodes that nothing points at, and nodes already
            // placed return at once.
            visit(nodes.keyAt(i), sortedResult, visited);
        }
        return sortedResult;
    }

    /**
     * 深度优先遍历
     */
    private void visit(T node, ArrayList<T> sortedResult, HashSet<T> visited) {
        // For edges a→b and b→c, visiting a recurses to b and then c, so c is added first, then b,
        // then a, giving [c, b, a].
        boolean resultContains = sortedResult.contains(node);
        if (!resultContains) {
            boolean visitedContains = visited.contains(node);
            if (visitedContains) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            visited.add(node);
            ArrayList<T> edges = this.nodes.get(node);
            if (edges != null) {
                int N = edges.size();
                for (int i = 0; i < N; i++) {
                    T edge =  edges.get(i);
                    visit(edge, sortedResult, visited);
                }

            }
            // Leaving the path once the node's targets are done lets another branch reach the node
            // later without a false cycle report.
            visited.remove(node);
            sortedResult.add(node);
        }
    }

    @NonNull
    private ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        return list != null ? list : new ArrayList<T>();
    }

    private void recycleList(@NonNull ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }
}
