// Stand-in for the androidx.lifecycle object that TaggedDispatcher(12) keeps as its target.
package androidx.lifecycle

class D_2
