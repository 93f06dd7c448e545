/*
 * Default provider a TransitionSet builds when none is set: it mirrors the set's single-target (8)
 * and unique-tag (16) bits and gives every index the set's evaluator start and end values and tag.
 */
package com.ucweb.ui.flux.animation2;

final class SetStateProvider extends StateProvider {
    final TransitionSet owner;

    SetStateProvider(TransitionSet owner) {this.owner = owner;}

    @Override
    public final boolean isSequential() {return (owner.flags2 & 8) == 8;}

    @Override
    public final boolean isAbsolute() {return (owner.flags2 & 0x10) == 16;}

    @Override
    public final Object getStartValue(int index) {
        return owner.evaluator.getStartValue();
    }

    @Override
    public final Object getEndValue(int index) {
        return owner.evaluator.getEndValue();
    }

    @Override
    public final Object getTag() {
        return owner.tag;
    }
}
