/* Stand-in for a type of the host program (the GraalOS system-call interface): the header naming the calls' offsets. */
#ifndef GRAALOS_SYSCALL_H
#define GRAALOS_SYSCALL_H

/* Offset of the fixed mmap call in the GraalOS call table. */
#define VISORCALL_mmap_fixed_offset 72

#endif
